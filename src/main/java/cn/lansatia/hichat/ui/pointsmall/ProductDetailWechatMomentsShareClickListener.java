/*
 * Starts a share to the WeChat Moments channel from the product detail screen, then toggles the
 * bottom popup where the channel was picked.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class ProductDetailWechatMomentsShareClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    ProductDetailWechatMomentsShareClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShare(ShareChannel.WECHATMOMENTS.getKey());
        activity.toggleBottomPopup();
    }
}
