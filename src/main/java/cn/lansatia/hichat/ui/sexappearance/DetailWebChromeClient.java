/*
 * Chrome client for the detail page's web view; progress changes go straight to the default
 * WebChromeClient handling with nothing added.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DetailWebChromeClient extends WebChromeClient {

    final SexAppearanceDetailActivity activity;

    DetailWebChromeClient(final SexAppearanceDetailActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

}
