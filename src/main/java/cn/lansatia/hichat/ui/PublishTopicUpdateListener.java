/*
 * Opens the tag editor from the publish screen when the attached view is clicked.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class PublishTopicUpdateListener implements View.OnClickListener {

    private final PublishTopicActivity activity;

    PublishTopicUpdateListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openTagEditor();
    }
}
