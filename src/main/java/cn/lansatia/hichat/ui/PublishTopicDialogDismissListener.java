/*
 * Dismisses the comment guide popup on click and nulls the field, so later clicks find nothing
 * showing and do nothing. This popup is the one PublishTopicLocationDialogListener opens.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class PublishTopicDialogDismissListener implements View.OnClickListener {

    private final PublishTopicActivity activity;

    PublishTopicDialogDismissListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.commentGuidePopup != null && this.activity.commentGuidePopup.isShowing()) {
            this.activity.commentGuidePopup.dismiss();
            this.activity.commentGuidePopup = null;
        }
    }
}
