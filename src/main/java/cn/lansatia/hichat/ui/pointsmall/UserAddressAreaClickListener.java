/*
 * Opens the area picker for an order address. The order location type is passed both as the
 * locationTag extra and as the request code, so the result can be matched when it returns.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.ui.LocationType;
import cn.lansatia.hichat.ui.SelectAreaActivity;

/**
 * 选择地区信息
 */
class UserAddressAreaClickListener implements View.OnClickListener {

    final UserAddressInfoActivity activity;

    UserAddressAreaClickListener(UserAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectAreaActivity.class);
        intent.putExtra("locationTag", LocationType.Order.getValue());
        activity.startActivityForResult(intent, LocationType.Order.getValue().intValue());
    }
}
