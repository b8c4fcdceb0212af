package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lansatia.hichat.common.util.ToastUtil;

class ProductDetailWebViewClient extends WebViewClient {

    final ProductDetailActivity activity;

    ProductDetailWebViewClient(ProductDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Every link loads in this same WebView, so back walks through its history.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    /**
     * On a load error the progress bar is hidden and a toast is shown.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.progressBar.setVisibility(View.GONE);
        ToastUtil.INSTANCE.showToast("加载失败");
    }
}
