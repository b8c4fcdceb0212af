/*
 * Opens or closes the product detail attribute popup on each click, without any checks.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

class ProductDetailBuyNowClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    ProductDetailBuyNowClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleAttributePopup();
    }
}
