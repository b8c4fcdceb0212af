/*
 * Forwards taps on the zoomable image view to the fragment's tap listener, and does nothing when
 * none was set.
 */
package cn.lansatia.hichat.ui.image;

import android.view.View;

import cn.lansatia.hichat.ui.image.zoom.OnImageTapListener;

class PhotoTapListener implements OnImageTapListener {
	
	final ImageDetailFragment owner;
	
	PhotoTapListener(ImageDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onImageTap(View view, float x, float y) {
		if(owner.tapListener != null)
			owner.tapListener.onTap();
	}
}
