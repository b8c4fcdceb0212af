/*
 * Forwards a tap on the submit button to the registration screen's submitRegister().
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SubmitClickListener implements OnClickListener {

    final ActivityRegisterInfoActivity activity;

    SubmitClickListener(ActivityRegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitRegister();
    }
}
