package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

class UserAddressBackClickListener implements View.OnClickListener {

    final UserAddressInfoActivity activity;

    UserAddressBackClickListener(UserAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All back handling lives in onBackPressed; this click only delegates.
        activity.onBackPressed();
    }
}
