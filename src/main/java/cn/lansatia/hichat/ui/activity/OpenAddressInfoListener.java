/*
 * Opens UserAddressInfoActivity for a result under request code 1000. It passes type 1, plus the
 * stored userName and userPhone as mName and mPhone.
 */
package cn.lansatia.hichat.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.ui.pointsmall.UserAddressInfoActivity;

class OpenAddressInfoListener implements OnClickListener {

    final ActivityRegisterInfoActivity activity;

    OpenAddressInfoListener(ActivityRegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.putExtra("mName", activity.userName);
        intent.putExtra("mPhone", activity.userPhone);
        intent.setClass(activity, UserAddressInfoActivity.class);
        activity.startActivityForResult(intent, 1000);
    }

}
