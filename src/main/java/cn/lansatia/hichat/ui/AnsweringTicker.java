/*
 * Runs a one-second tick for the ANSWERING state. Each run lowers hiAnswerCountdown, shows it
 * formatted and posts itself again, and at zero it calls cancelHiByUser.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.constants.HingConnectState;
import cn.lansatia.hichat.common.util.TimeUtil;

class AnsweringTicker implements Runnable {

    final ChatActivity activity;

    AnsweringTicker(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Once hiState leaves ANSWERING, nothing is posted, so the loop ends by itself.
        if (activity.hiState == HingConnectState.ANSWERING.getValue()) {
            if (activity.hiAnswerCountdown > 0) {
                activity.hiAnswerCountdown--;
                activity.hiRequestSubText.setText(TimeUtil.formatDuration(activity.hiAnswerCountdown) + "");
                activity.handler.postDelayed(this, 1000);
            } else {
                // This runs one tick after zero is shown. From 1, a run shows 0 and reposts, and
                // the next run cancels.
                activity.cancelHiByUser();
            }
        }
    }
}
