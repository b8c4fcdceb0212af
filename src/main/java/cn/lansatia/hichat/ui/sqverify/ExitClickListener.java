/*
 * Handles the success screen's close button by asking the shared ActivityStack to finish its top
 * entry. The held activity is never used.
 */
package cn.lansatia.hichat.ui.sqverify;

import android.view.View;

import cn.lansatia.hichat.common.util.ActivityStack;

class ExitClickListener implements View.OnClickListener {

    final SQVerifySuccessActivity activity;

    ExitClickListener(SQVerifySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishTop();
    }
}
