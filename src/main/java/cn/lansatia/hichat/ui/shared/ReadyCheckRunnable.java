/*
 * One polling step for SharedToWeChatActivity. In state 0 it reposts pollRunnable 500 ms later,
 * state 2 closes at once, and any other state shares after the finishLater delay.
 */
package cn.lansatia.hichat.ui.shared;

class ReadyCheckRunnable implements Runnable {

    final SharedToWeChatActivity activity;

    ReadyCheckRunnable(SharedToWeChatActivity sharedToWeChatActivity) {
        activity = sharedToWeChatActivity;
    }

    @Override
    public void run() {
        if (activity.getLoadState() == 0) {
            activity.handler.postDelayed(activity.pollRunnable, 500);
        } else if (activity.getLoadState() == 2) {
            activity.finishNow();
        } else {
            activity.finishLater();
        }
    }

}
