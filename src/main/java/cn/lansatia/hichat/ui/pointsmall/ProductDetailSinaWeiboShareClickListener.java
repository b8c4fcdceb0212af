/*
 * Starts a share to the Sina Weibo channel from the product detail screen, then toggles the bottom
 * popup where the channel was picked.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class ProductDetailSinaWeiboShareClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    ProductDetailSinaWeiboShareClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShare(ShareChannel.SINAWEIBO.getKey());
        activity.toggleBottomPopup();
    }
}
