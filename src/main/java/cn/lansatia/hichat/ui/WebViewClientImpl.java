/*
 * WebView client that lets the activity handle app-specific URLs and hides the WebView with a
 * toast on load errors.
 */
package cn.lansatia.hichat.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lansatia.hichat.common.util.ToastUtil;

class WebViewClientImpl extends WebViewClient {

  final WebViewActivity activity;

  WebViewClientImpl(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Links that handleAppScheme does not take are loaded in the same WebView; returning true in
    // both cases means this client decides and the WebView does not load the URL itself.
    boolean flag = activity.handleAppScheme(url);
    if (!flag) {
      view.loadUrl(url);
    }
    return true;
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    // A load error hides the whole WebView and shows a load-failed toast.
    activity.webView.setVisibility(View.GONE);
    ToastUtil.INSTANCE.showToast("加载失败");
  }

}
