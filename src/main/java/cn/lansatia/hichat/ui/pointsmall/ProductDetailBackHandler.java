/*
 * Handles the header back button on the product detail screen. It steps back in the web view's
 * history when it can, and otherwise finishes the activity through the app's activity stack.
 */
package cn.lansatia.hichat.ui.pointsmall;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

/**
 * 点击返回按钮的时候
 */
class ProductDetailBackHandler implements HeaderLeftClickCallback {

    final ProductDetailActivity activity;

    ProductDetailBackHandler(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The null check lets back still finish the screen when no web view exists.
        if (null != activity.webView && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            ActivityStack.getInstance().finishActivity(activity);
        }
    }
}
