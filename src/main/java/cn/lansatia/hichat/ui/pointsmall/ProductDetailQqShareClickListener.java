/*
 * Starts a share to the QQ channel from the product detail screen, then toggles the bottom popup
 * where the channel was chosen.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class ProductDetailQqShareClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    ProductDetailQqShareClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShare(ShareChannel.QQ.getKey());
        activity.toggleBottomPopup();
    }
}
