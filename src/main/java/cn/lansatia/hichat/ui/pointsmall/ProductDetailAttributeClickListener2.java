/*
 * Handles the header's right-button click on the product detail screen by toggling the bottom
 * popup, but only once a product is loaded.
 */
package cn.lansatia.hichat.ui.pointsmall;

import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

/**
 * 点击右上角按钮的时候
 */
class ProductDetailAttributeClickListener2 implements HeaderRightClickCallback {

    final ProductDetailActivity activity;

    ProductDetailAttributeClickListener2(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // While the product is null the click is ignored, so the popup is never opened without
        // data.
        if (null != activity.product) {
            activity.toggleBottomPopup();
        }
    }
}
