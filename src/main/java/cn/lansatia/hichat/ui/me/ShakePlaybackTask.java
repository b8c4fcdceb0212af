/*
 * Plays the activity's shakeQueue in a loop by rescheduling itself on the activity handler. Each
 * run applies one entry's rate to the Bluetooth helper, or stops it when the rate is 0, then waits
 * that entry's time before the next run.
 */
package cn.lansatia.hichat.ui.me;

import android.util.Log;

import cn.lansatia.hichat.common.entity.vo.HShakeVo;

class ShakePlaybackTask implements Runnable {

    final HControlActivity activity;

    ShakePlaybackTask(final HControlActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        try {
            // Wraps to the start: with three entries, index 3 becomes 0.
            if (activity.shakeIndex == activity.shakeQueue.size()) {
                activity.shakeIndex = 0;
            }

            HShakeVo vo = activity.shakeQueue.get(activity.shakeIndex);
            if (vo.getRate() != 0) {
                activity.bluetoothHelper.setRate(vo.getRate());
            } else {
                activity.bluetoothHelper.stopRate();
            }

            activity.shakeIndex++;
            activity.handler.postDelayed(this, vo.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(HControlActivity.TAG, "" + e.getMessage());
            activity.handler.postDelayed(this, 1000);
        }

    }

}
