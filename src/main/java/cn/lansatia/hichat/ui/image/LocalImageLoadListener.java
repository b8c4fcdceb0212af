/*
 * Loader callbacks for a local image in the detail fragment. Success refreshes the zoom attacher,
 * and failure or cancellation shows the retry views. Method c instead renders the file in the web
 * view as an HTML page. It scales by height for images PhotoUtil reports as long, and by width
 * otherwise.
 */
package cn.lansatia.hichat.ui.image;

import android.graphics.Bitmap;
import android.view.View;

import cn.lansatia.hichat.common.util.PhotoUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LocalImageLoadListener implements ImageLoadingListener {
	
	final ImageDetailFragment owner;
	
	LocalImageLoadListener(ImageDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		owner.showRetryViews();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Refreshes the attacher now that the image view holds the loaded bitmap.
		owner.photoAttacher.update();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		owner.showRetryViews();
	}

	public void c(String imageUri, View view) {
		// Installs the progress client first, so it swaps the image view for the web view when the
		// page finishes.
		owner.webView.setWebChromeClient(new LocalProgressClient(this));
		String data;
		if(PhotoUtil.isLongImage(owner.imageUrl)) {
		    // Fits the image to two thirds of the screen height in density units. For example,
		    // screenHeight 1920, density 3 and image height 4000 give 1920 / 3 / 4000 * 2 / 3 ≈
		    // 0.1067, so the tag height is 426.
		    double scale = owner.screenHeight / owner.density / PhotoUtil.getImageHeight(owner.imageUrl) * 2 / 3;
			data = owner.buildScaledHtml(owner.imageUrl, scale, (int)(PhotoUtil.getImageHeight(owner.imageUrl) * scale));
		} else {
		    // For example, 1080 / 3 - 10 = 350.
		    int width = (int)(owner.screenWidth / owner.density - 10);
		    data = ImageDetailFragment.buildWidthHtml(owner.imageUrl, width);
		}
	    owner.webView.loadDataWithBaseURL("", data, "text/html", null, null);
	}
}
