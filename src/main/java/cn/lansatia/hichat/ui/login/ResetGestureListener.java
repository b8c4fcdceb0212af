package cn.lansatia.hichat.ui.login;

import android.view.View;

/**
 * Forgot-gesture click that logs out the whole account through logoutAndRestart.
 */
class ResetGestureListener implements View.OnClickListener
{
    final LoginGestureActivity activity;

    ResetGestureListener(LoginGestureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logoutAndRestart();
    }
}
