/*
 * Double-tap handler that animates the zoom through three levels, centered on the tap. Below 0.9
 * it zooms to 1.0, below midScale it zooms to midScale, and otherwise it returns to initScale.
 */
package cn.lansatia.hichat.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final ClipZoomImageView imageView;
	
	ZoomGestureListener(ClipZoomImageView imageView)
	{
		this.imageView = imageView;
	}
	
	public boolean onDoubleTap(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();
		if (imageView.getScale() < 0.9D)
			imageView.postDelayed(new ZoomAnimator(imageView, 1.0F, x, y), 16L);
		else if (imageView.getScale() < ClipZoomImageView.midScale)
			imageView.postDelayed(new ZoomAnimator(imageView, ClipZoomImageView.midScale, x, y), 16L);
		else
			imageView.postDelayed(new ZoomAnimator(imageView, imageView.initScale, x, y), 16L);
		// Always consumes the double tap, even while an earlier animation is still running.
		return true;
	}
}
