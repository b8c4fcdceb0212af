/*
 * Header back button for the detail screen. It steps back through the WebView's history while
 * there is any, and finishes the screen through ActivityStack only when there is none or the view
 * is null.
 */
package cn.lansatia.hichat.ui.activity;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

// 返回按钮
class WebBackListener implements HeaderLeftClickCallback {

    final ActivityDetailActivity activity;

    WebBackListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else
            ActivityStack.getInstance().finishActivity(activity);
    }
}
