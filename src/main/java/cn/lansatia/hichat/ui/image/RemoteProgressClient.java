/*
 * Web progress callback for remote pages. When loading reaches 100, the web view is shown in place
 * of the image view and the spinner hides. At 0 the spinner and placeholder image come back, and
 * values in between change nothing.
 */
package cn.lansatia.hichat.ui.image;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.lansatia.hichat.R;

class RemoteProgressClient extends WebChromeClient {
	
	final RemoteImageLoadListener owner;
	
	RemoteProgressClient(RemoteImageLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			owner.owner.progressBar.setVisibility(View.GONE);
			owner.owner.webView.setVisibility(View.VISIBLE);
			owner.owner.imageView.setVisibility(View.GONE);
		} else if(newProgress == 0) {
			owner.owner.progressBar.setVisibility(View.VISIBLE);
			owner.owner.webView.setVisibility(View.GONE);
			owner.owner.imageView.setVisibility(View.VISIBLE);
			owner.owner.imageView.setImageResource(R.color.placeholder);
		}
	}
}
