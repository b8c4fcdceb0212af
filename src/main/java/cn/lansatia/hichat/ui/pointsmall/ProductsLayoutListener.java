package cn.lansatia.hichat.ui.pointsmall;

import android.view.ViewTreeObserver;

class ProductsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ArticleProductsActivity activity;

    ProductsLayoutListener(ArticleProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the first refresh starts once, after the grid has its height.
        activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.listView.startRefresh();
    }
}
