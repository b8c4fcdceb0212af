/*
 * Drives the article screen's progress bar from the WebView's load progress, which runs from 0 to
 * 100.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ArticleWebChromeClient extends WebChromeClient {

	final ArticleDetailActivity activity;

	ArticleWebChromeClient(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The bar follows the load and hides at 100.
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
		// Any value below 100 shows the bar again, so a later load brings it back after an earlier
		// one hid it.
		activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
	}
}
