/*
 * Loader callbacks for a remote image in the detail fragment. Completion hides the spinner and
 * refreshes the zoom attacher; any exception there is printed and dropped. Failure and
 * cancellation hide the spinner and show the retry views, from which RetryClickListener reloads.
 * Method c renders the disk-cached copy in the web view instead, sized the same way as local
 * files.
 */
package cn.lansatia.hichat.ui.image;

import android.graphics.Bitmap;
import android.view.View;

import cn.lansatia.hichat.common.util.PhotoUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class RemoteImageLoadListener implements ImageLoadingListener {
	
	final ImageDetailFragment owner;
	
	RemoteImageLoadListener(ImageDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		owner.progressBar.setVisibility(View.GONE);
		owner.showRetryViews();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	    try {
	        owner.progressBar.setVisibility(View.GONE);
	        owner.photoAttacher.update();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		owner.progressBar.setVisibility(View.GONE);
		owner.showRetryViews();
	}

	public void c(String imageUri, View view) {
		// Looks up the downloaded file in the loader's disk cache by the fragment's URL and takes
		// its absolute path, so the image must already be cached.
		String currentImageUrl = ImageLoader.getInstance().getDiskCache().get(owner.imageUrl).getAbsolutePath();
		owner.webView.setWebChromeClient(new RemoteProgressClient(this));
		String data;
		if (PhotoUtil.isLongImage(currentImageUrl)) {
			// Same scaling as for local images: screenHeight 1920, density 3 and height 4000 give
			// a scale of about 0.107 and a tag height of 426.
			double scale = owner.screenHeight / owner.density / PhotoUtil.getImageHeight(currentImageUrl) * 2 / 3;		
			data = owner.buildScaledHtml(currentImageUrl, scale, (int) (PhotoUtil.getImageHeight(currentImageUrl) * scale));
		} else {
			// For example, 1080 / 3 - 10 = 350.
			int width = (int) (owner.screenWidth / owner.density - 10);
			data = ImageDetailFragment.buildWidthHtml(currentImageUrl, width);
		}

		owner.webView.loadDataWithBaseURL("", data, "text/html", null, null);
	}
}
