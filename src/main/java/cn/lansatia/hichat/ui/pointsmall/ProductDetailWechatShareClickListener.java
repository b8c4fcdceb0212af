/*
 * Starts a share to the WeChat channel from the product detail screen, then toggles the bottom
 * popup where the channel was chosen.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class ProductDetailWechatShareClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    ProductDetailWechatShareClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShare(ShareChannel.WECHAT.getKey());
        activity.toggleBottomPopup();
    }
}
