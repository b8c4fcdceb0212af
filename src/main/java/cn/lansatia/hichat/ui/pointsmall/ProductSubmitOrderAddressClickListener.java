/*
 * Opens the address edit screen with the order's current receiver name, phone, province, city,
 * area and address. It waits for a result under the activity's request code.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.content.Intent;
import android.view.View;

class ProductSubmitOrderAddressClickListener implements View.OnClickListener {

    final ProductSubmitOrderInfoActivity activity;

    ProductSubmitOrderAddressClickListener(ProductSubmitOrderInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * 跳转地址信息编辑页面
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserAddressInfoActivity.class);
        // These extra keys must match the ones the address screen reads. The result returns to
        // this order activity under requestCode.
        intent.putExtra("mName", activity.userName);
        intent.putExtra("mPhone", activity.userPhone);
        intent.putExtra("mProvince", activity.userProvince);
        intent.putExtra("mCity", activity.userCity);
        intent.putExtra("mArea", activity.userArea);
        intent.putExtra("mAddress", activity.userAddress);
        activity.startActivityForResult(intent, activity.requestCode);
    }
}
