/*
 * Keeps link navigation inside the detail web view and, when a page fails to load, hides the web
 * view and shows a load-failed toast.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lansatia.hichat.common.util.ToastUtil;

class DetailWebViewClient extends WebViewClient {

    final SexAppearanceDetailActivity activity;

    DetailWebViewClient(final SexAppearanceDetailActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation in this view instead of handing
        // it to another app.
        view.loadUrl(url);
        return true;
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        this.activity.webView.setVisibility(View.GONE);
        ToastUtil.INSTANCE.showToast("加载失败");
    }

}
