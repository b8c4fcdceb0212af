package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

class UserAddressSaveClickListener implements View.OnClickListener {

    final UserAddressInfoActivity activity;

    UserAddressSaveClickListener(UserAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Validation, the result and closing all happen in saveAddress.
        activity.saveAddress();
    }
}
