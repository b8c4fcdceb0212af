/*
 * Starts a share to the Qzone channel from the product detail screen, then toggles the bottom
 * popup where the channel was picked.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class ProductDetailQzoneShareClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    ProductDetailQzoneShareClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShare(ShareChannel.QZONE.getKey());
        activity.toggleBottomPopup();
    }
}
