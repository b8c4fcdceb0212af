/*
 * Moves the guide sequence from the text-image guide to the GPS guide: when textImageGuidePopup is
 * showing, it is dismissed and nulled, and showGpsGuide is called. Otherwise the click is ignored.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class PublishTopicOptionDialogListener implements View.OnClickListener {

    private final PublishTopicActivity activity;

    PublishTopicOptionDialogListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.textImageGuidePopup != null && this.activity.textImageGuidePopup.isShowing()) {
            this.activity.textImageGuidePopup.dismiss();
            this.activity.textImageGuidePopup = null;
            this.activity.showGpsGuide();
        }
    }
}
