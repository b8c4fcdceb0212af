package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage's filter (GPUImage is an OpenGL renderer, not rebuilt here): a filter
 * hands the picture back as it is.
 */
public class GPUImageFilter {

	/** The picture as this filter shows it. */
	Bitmap render(Bitmap picture) {
		return picture;
	}
}
