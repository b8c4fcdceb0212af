/*
 * Toggles the product detail bottom popup on each click, so the same view shows it and hides it
 * again.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

class ProductDetailCloseClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;

    ProductDetailCloseClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleBottomPopup();
    }
}
