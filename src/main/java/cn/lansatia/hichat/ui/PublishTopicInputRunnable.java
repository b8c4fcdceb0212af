/*
 * A Runnable that calls showKeyboard on the publish activity's contentInput when it executes, so
 * focus can be requested after a post.
 */
package cn.lansatia.hichat.ui;

class PublishTopicInputRunnable implements Runnable {

    private final PublishTopicActivity activity;

    PublishTopicInputRunnable(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showKeyboard(this.activity.contentInput);
    }
}
