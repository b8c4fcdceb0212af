/*
 * Confirms leaving the publish screen from the exit dialog: the dialog is dismissed first, then
 * the publish activity is finished through ActivityStack.
 */
package cn.lansatia.hichat.ui;

import android.content.DialogInterface;

import cn.lansatia.hichat.common.util.ActivityStack;

class PublishTopicExitDialogListener implements DialogInterface.OnClickListener {

    private final PublishTopicActivity activity;

    PublishTopicExitDialogListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityStack.getInstance().finishActivity(this.activity);
    }
}
