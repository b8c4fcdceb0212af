/*
 * Shows the product detail screen's progress bar while the web page loads and hides it once the
 * reported progress reaches 100. The base class's handling runs first on each update.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProductDetailWebChromeClient extends WebChromeClient {

    final ProductDetailActivity activity;

    ProductDetailWebChromeClient(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The bar hides at 100. Any lower value shows it.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);//加载完网页进度条消失
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
