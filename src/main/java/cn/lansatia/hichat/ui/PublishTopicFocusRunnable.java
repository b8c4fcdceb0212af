/*
 * A Runnable that opens the soft keyboard on the publish screen's contentInput, so the call can be
 * posted and run later.
 */
package cn.lansatia.hichat.ui;

class PublishTopicFocusRunnable implements Runnable {

    private final PublishTopicActivity activity;

    PublishTopicFocusRunnable(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showKeyboard(this.activity.contentInput);
    }
}
