/*
 * Opens the gallery when the view this listener is attached to on the publish screen is clicked.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class PublishTopicBackListener implements View.OnClickListener {

    private final PublishTopicActivity activity;

    PublishTopicBackListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openGallery();
    }
}
