/*
 * Delayed task posted by finishLater; when it runs, the activity shares its poster and closes.
 */
package cn.lansatia.hichat.ui.shared;

class FinishDelayRunnable implements Runnable {

    final SharedToWeChatActivity activity;

    FinishDelayRunnable(SharedToWeChatActivity sharedToWeChatActivity) {
        activity = sharedToWeChatActivity;
    }

    @Override
    public void run() {
        activity.finishWithShare();
    }

}
