package cn.lansatia.hichat.ui.image.zoom;

import android.view.View;

/**
 * Told of a single tap on a zoomable image, with the tap's place in the view.
 */
public interface OnImageTapListener {

	void onImageTap(View view, float x, float y);
}
