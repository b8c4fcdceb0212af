/*
 * Ties the detail screen's progressBar to WebView load progress, showing it while a page loads and
 * hiding it when loading completes.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

    final ActivityDetailActivity activity;

    ProgressWebChromeClient(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    /*
     * 当WebView进度改变时显示或隐藏进度条
     * @param view
     * @param newProgress 新的进度值
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // The base handler runs first. The bar is only shown or hidden and is never given the
        // progress value.
        super.onProgressChanged(view, newProgress);
        // 100 hides the bar. Any lower value shows it.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
