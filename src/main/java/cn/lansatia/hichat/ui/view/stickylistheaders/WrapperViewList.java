package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The list inside a StickyListHeadersListView. With a StickyListCallback set, a drag down while
 * the list is at its top (or while the pinned view is still pulled) moves the pinned view through
 * the callback instead of scrolling the list.
 */
public class WrapperViewList extends ListView {

	private StickyListCallback moveListener;
	private float lastY;
	private boolean moving;

	public WrapperViewList(Context context) {
		super(context);
	}

	public void setOnIMoveListener(StickyListCallback listener) {
		moveListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (moveListener == null) {
			return super.onTouchEvent(ev);
		}
		View pinned = moveListener.getPinnedView();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Raw coordinates: the list itself moves with the pinned view.
				lastY = ev.getRawY();
				moving = false;
				moveListener.cancelAnimation();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (pinned != null && ((dy > 0 && !canScrollVertically(-1)) || pinned.getY() > 0)) {
					// Never above its resting place.
					int offset = (int) Math.max(dy, -pinned.getY());
					moveListener.onHeaderScroll(offset);
					moving = true;
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (moving) {
					moving = false;
					if (pinned != null && pinned.getY() > 0) {
						moveListener.onTouchRelease(pinned.getY() < pinned.getHeight() / 4f);
					} else {
						moveListener.onScrollReset();
					}
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
		}
		return super.onTouchEvent(ev);
	}
}
