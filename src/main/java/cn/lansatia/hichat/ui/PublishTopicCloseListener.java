/*
 * Handles closing the publish screen: it finishes at once when nothing has been entered, and
 * otherwise asks first through the exit dialog.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.util.ActivityStack;

class PublishTopicCloseListener implements View.OnClickListener {

    private final PublishTopicActivity activity;

    PublishTopicCloseListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // if there is no input, finish directly
        if ("".equals(activity.contentInput.getText().toString().replace(" ", ""))
                && (activity.selectedPictures == null || activity.selectedPictures.length <= 0)
                && activity.voiceIcon == null) {
            // Only spaces are stripped before the empty check, so text made only of spaces counts
            // as empty, while tabs or line breaks do not. The keyboard is hidden before the
            // activity is finished through ActivityStack.
            this.activity.hideSoftInputView(this.activity.contentInput);
            ActivityStack.getInstance().finishActivity(activity);

        } else {
            activity.showExitDialog();
        }
    }
}
