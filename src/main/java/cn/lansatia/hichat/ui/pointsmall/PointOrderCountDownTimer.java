/*
 * Countdown timer that passes each tick and the final finish to the activity's onTimerUpdate. The
 * first argument is true only on finish.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.os.CountDownTimer;

class PointOrderCountDownTimer extends CountDownTimer {

    final PointOrderDetailsActivity activity;

    @Override
    public void onFinish() {
        // On finish the activity always receives 0 ms remaining. Each tick passes the milliseconds
        // still left.
        activity.onTimerUpdate(true, 0L);
    }

    @Override
    public void onTick(long l) {
        activity.onTimerUpdate(false, l);
    }

    public PointOrderCountDownTimer(PointOrderDetailsActivity activity, long l, long l1) {
        super(l, l1);
        this.activity = activity;
    }

}
