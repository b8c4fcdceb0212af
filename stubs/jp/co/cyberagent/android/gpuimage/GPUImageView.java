package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for GPUImage's view (an OpenGL renderer, not rebuilt here): shows the picture as its
 * filter hands it back, cropped to fill the view.
 */
public class GPUImageView extends ImageView {

	private Bitmap picture;
	private GPUImageFilter filter = new GPUImageFilter();

	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public void setImage(Bitmap picture) {
		this.picture = picture;
		show();
	}

	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
		show();
	}

	/** The picture as shown (through the filter); null before setImage. */
	public Bitmap b() throws InterruptedException {
		return picture == null ? null : filter.render(picture);
	}

	private void show() {
		setImageBitmap(picture == null ? null : filter.render(picture));
	}
}
