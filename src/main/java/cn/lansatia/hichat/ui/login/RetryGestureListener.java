/*
 * Click handler given to the too-many-attempts dialog; any click logs the user out through
 * logoutAndRestart.
 */
package cn.lansatia.hichat.ui.login;

import android.view.View;

class RetryGestureListener implements View.OnClickListener
{
    final LoginGestureActivity activity;

    RetryGestureListener(LoginGestureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logoutAndRestart();
    }
}
