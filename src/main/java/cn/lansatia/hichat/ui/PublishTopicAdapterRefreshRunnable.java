/*
 * A Runnable whose run tells pictureAdapter that its data changed, so the publish screen's picture
 * grid redraws whenever the posted task executes.
 */
package cn.lansatia.hichat.ui;

class PublishTopicAdapterRefreshRunnable implements Runnable {

    private final PublishTopicActivity activity;

    PublishTopicAdapterRefreshRunnable(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.pictureAdapter.notifyDataSetChanged();
    }
}
