/*
 * Handles the header's right share-image click on the product detail screen by toggling the bottom
 * popup, once a product is loaded.
 */
package cn.lansatia.hichat.ui.pointsmall;

import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

/**
 * 点击右上角分享图片的时候
 */
class ProductDetailSpecClickListener implements HeaderRightClickCallback {

    final ProductDetailActivity activity;

    ProductDetailSpecClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The click is ignored while the product is still null.
        if (null != activity.product) {
            activity.toggleBottomPopup();
        }
    }
}
