/*
 * Header back-button callback for the product detail screen. It steps back through the web view's
 * history first, and only finishes the activity once there is nothing left to go back to.
 */
package cn.lansatia.hichat.ui.pointsmall;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class ProductDetailBackListener implements HeaderLeftClickCallback {
    final ProductDetailActivity activity;

    ProductDetailBackListener(ProductDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // When the web view is null, the activity is finished directly through ActivityStack.
        if (activity.webView != null && activity.webView.canGoBack())
            activity.webView.goBack();
        else
            ActivityStack.getInstance().finishActivity(activity);
    }
}
