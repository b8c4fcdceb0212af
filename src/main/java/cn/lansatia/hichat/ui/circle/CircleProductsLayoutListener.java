/*
 * Layout listener used once that starts the product refresh after the list's first layout pass.
 */
package cn.lansatia.hichat.ui.circle;

import android.view.ViewTreeObserver;

class CircleProductsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
    final CircleProductsActivity hostActivity;

    CircleProductsLayoutListener(CircleProductsActivity hostActivity) {
        this.hostActivity = hostActivity;
    }
    
    @Override
    public void onGlobalLayout() {
        // Removed first so that later layout passes do not start the refresh again.
        this.hostActivity.productList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.hostActivity.productList.startRefresh();
    }
    
}
