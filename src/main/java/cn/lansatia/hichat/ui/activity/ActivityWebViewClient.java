/*
 * Routes navigation in the activity detail WebView. Two fixed scheme URLs open native screens, any
 * other URL loads in the same view, and a load error hides the view with a toast.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lansatia.hichat.common.util.ToastUtil;

class ActivityWebViewClient extends WebViewClient {

    final ActivityDetailActivity activity;

    ActivityWebViewClient(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The match is exact, so a URL with anything after the scheme falls through to loadUrl.
        if (url.equals("highingactbook://")) {
            activity.runOnUiThread(new OpenBookedUsersRunnable(this));
        } else if (url.equals("highingactcomment://")) {
            activity.runOnUiThread(new OpenCommentsRunnable(this));
        } else {
            view.loadUrl(url);
        }
        // Returning true tells WebView the app has handled the URL itself.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.webView.setVisibility(View.GONE);
        ToastUtil.INSTANCE.showToast("加载失败");
    }
}
