/*
 * Handles the single button of the error dialog. It dismisses the dialog, then asks the shared
 * ActivityStack to finish its top entry.
 */
package cn.lansatia.hichat.ui.sqverify;

import android.content.DialogInterface;

import cn.lansatia.hichat.common.util.ActivityStack;

class QuitDialogAltListener implements DialogInterface.OnClickListener {

    final SQVerifyStartActivity activity;

    QuitDialogAltListener(SQVerifyStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityStack.getInstance().finishTop();
    }
}
