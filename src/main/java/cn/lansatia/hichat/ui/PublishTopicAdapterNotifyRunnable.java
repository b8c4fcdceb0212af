/*
 * A Runnable that refreshes the publish screen's picture grid by calling notifyDataSetChanged on
 * pictureAdapter, so the refresh can be queued and run later.
 */
package cn.lansatia.hichat.ui;

class PublishTopicAdapterNotifyRunnable implements Runnable {

    private final PublishTopicActivity activity;

    PublishTopicAdapterNotifyRunnable(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.pictureAdapter.notifyDataSetChanged();
    }
}
