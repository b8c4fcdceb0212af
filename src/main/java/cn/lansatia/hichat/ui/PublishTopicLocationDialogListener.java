/*
 * Moves the guide sequence from the GPS guide to the comment guide: if gpsGuidePopup is showing,
 * it is dismissed and cleared, and then showCommentGuide is called.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class PublishTopicLocationDialogListener implements View.OnClickListener {

    private final PublishTopicActivity activity;

    PublishTopicLocationDialogListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because of the showing check, a click after the popup has already been closed does
        // nothing and does not open the next guide.
        if (this.activity.gpsGuidePopup != null && this.activity.gpsGuidePopup.isShowing()) {
            this.activity.gpsGuidePopup.dismiss();
            this.activity.gpsGuidePopup = null;
            this.activity.showCommentGuide();
        }
    }
}
