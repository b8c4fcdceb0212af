package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.view.View;

/**
 * Lets a page move a view (the pinned view) along with drags that pull the list down past its top,
 * instead of the list.
 */
public interface StickyListCallback {

	/** The finger moved the pinned view by this many pixels (down is positive). */
	void onHeaderScroll(int offset);

	/**
	 * The finger lifted after such a drag; top is true when the pinned view was moved less than a
	 * quarter of its height, so the page should put it back.
	 */
	void onTouchRelease(boolean top);

	/** The view that drags move; its y tells how far it is pulled. */
	View getPinnedView();

	/** A drag ended with the pinned view back at its place. */
	void onScrollReset();

	/** A new touch began: stop any animation of the pinned view. */
	void cancelAnimation();
}
