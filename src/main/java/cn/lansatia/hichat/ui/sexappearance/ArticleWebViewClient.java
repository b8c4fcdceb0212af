/*
 * Sends the article page's links through the activity first, and on a load error hides the
 * progress bar and shows a failure toast.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lansatia.hichat.common.util.ToastUtil;

class ArticleWebViewClient extends WebViewClient {

	final ArticleDetailActivity activity;

	ArticleWebViewClient(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Links the screen knows open its own screens; any other link loads in this WebView.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true always stops the WebView's own handling, so each link is either taken by
		// handleUrl or loaded here explicitly.
		if (!activity.handleUrl(url)) {
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.progressBar.setVisibility(View.GONE);
		ToastUtil.INSTANCE.showToast("加载失败");
	}
}
