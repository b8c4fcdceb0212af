/*
 * Callback for the grid's fixed-drawable load on empty cells. Once the loader finishes, it
 * replaces the result with the adapter's placeholderRes. The other callbacks, including c, do
 * nothing.
 */
package cn.lansatia.hichat.ui.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PlaceholderLoadListener implements ImageLoadingListener {
	
	final ImageGridAdapter gridAdapter;
	
	PlaceholderLoadListener(ImageGridAdapter gridAdapter) {
		this.gridAdapter = gridAdapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The cast assumes the loader reports the grid's ImageView; a null view is skipped.
		if (view != null) {
            ((ImageView) view).setImageResource(gridAdapter.placeholderRes);
        }
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	public void c(String imageUri, View view) {
		
	}
}
