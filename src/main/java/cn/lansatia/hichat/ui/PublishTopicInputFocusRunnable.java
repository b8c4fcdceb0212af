/*
 * A Runnable whose run shows the keyboard for contentInput on the publish screen, for use as a
 * queued or delayed task.
 */
package cn.lansatia.hichat.ui;

class PublishTopicInputFocusRunnable implements Runnable {

    private final PublishTopicActivity activity;

    PublishTopicInputFocusRunnable(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showKeyboard(this.activity.contentInput);
    }
}
