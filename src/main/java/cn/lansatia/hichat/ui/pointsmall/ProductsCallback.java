/*
 * Reloads the products screen when the callback fires. The data is reset first, so loadData starts
 * from an empty state.
 */
package cn.lansatia.hichat.ui.pointsmall;

import cn.lansatia.hichat.common.util.BackCallback;

class ProductsCallback implements BackCallback {

    final ProductsActivity activity;

    ProductsCallback(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.resetData();
        activity.loadData();
    }
}
