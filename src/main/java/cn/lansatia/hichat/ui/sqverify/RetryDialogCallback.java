/*
 * Handles the header back icon of the test screen. It only opens the quit confirmation, so leaving
 * still needs that dialog's positive button.
 */
package cn.lansatia.hichat.ui.sqverify;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class RetryDialogCallback implements HeaderLeftClickCallback {

    final SQVerifyStartActivity activity;

    RetryDialogCallback(SQVerifyStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.showQuitDialog();
    }
}
