package cn.lansatia.hichat.ui.image.zoom;

import android.view.MotionEvent;

public class PointerUtil {

	/**
	 * The index of the pointer that an ACTION_POINTER_DOWN or ACTION_POINTER_UP action is about.
	 */
	public static int getPointerIndex(int action) {
		return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	}
}
