/*
 * Runnable that animates the image scale toward a target around a fixed point. It multiplies by
 * 1.07 or 0.93 about every 16 ms, then makes one exact correction once it reaches or passes the
 * target.
 */
package cn.lansatia.hichat.ui.view;

class ZoomAnimator implements Runnable
{
	// zoom in or out by this factor on each frame until the target scale is reached
	private float scaleFactor;
	private float eScale;
	private float x;
	private float y;
	final ClipZoomImageView imageView;
		
	public ZoomAnimator(ClipZoomImageView imageView, float targetScale, float x, float y)
	{
		this.imageView = imageView;
		this.eScale = targetScale;
		this.x = x;
		this.y = y;
		// The direction is chosen once; at equal scales it shrinks first and then corrects back
		// up.
		if (imageView.getScale() < this.eScale)
			this.scaleFactor = 1.07F;
		else
			this.scaleFactor = 0.93F;
	}

	public void run()
	{
		imageView.scaleMatrix.postScale(this.scaleFactor, this.scaleFactor, this.x, this.y);
		imageView.checkBorder();
		imageView.setImageMatrix(imageView.scaleMatrix);
		float f = imageView.getScale();
		// Reposts while still short of the target in the chosen direction. For example, scale 1.0
		// toward 2.0 passes 2.0 on the eleventh step, at about 2.105.
		if (((this.scaleFactor > 1.0F) && (f < this.eScale)) || ((this.scaleFactor < 1.0F) && (this.eScale < f)))
		{
			imageView.postDelayed(this, 16L);
			return;
		}
		// Ratio that lands exactly on the target; after the overshoot above it is about 2.0/2.105
		// ≈ 0.95.
		float f1 = this.eScale / f;
		imageView.scaleMatrix.postScale(f1, f1, this.x, this.y);
		imageView.checkBorder();
		imageView.setImageMatrix(imageView.scaleMatrix);
	}
}
