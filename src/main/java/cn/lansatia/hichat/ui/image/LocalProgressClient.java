/*
 * Web progress callback that switches the detail fragment between its image view and web view. At
 * 100 the web page replaces the image and the spinner hides. At 0 the spinner and placeholder
 * image return. Values in between change nothing.
 */
package cn.lansatia.hichat.ui.image;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.lansatia.hichat.R;

class LocalProgressClient extends WebChromeClient {
	
	final LocalImageLoadListener owner;
	
	LocalProgressClient(LocalImageLoadListener owner) {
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
