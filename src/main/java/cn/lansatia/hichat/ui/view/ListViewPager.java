/*
 * A ViewPager that decides, for each gesture, whether a drag belongs to itself or to an attached
 * XMeCardListView. Each event is copied as ev2 with raw screen coordinates, and the copy is
 * forwarded to the list when the list should see it. The intercepting flag is null until the
 * direction is settled, then true for horizontal paging or false for vertical list scrolling, and
 * it is reset on up or cancel.
 */
package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.lansatia.hichat.ui.view.xlist.XMeCardListView;

/**
 * 重写ViewPager组件 主要是为了解决ViewPager切换页面滑动冲突的问题
 */
public class ListViewPager extends ViewPager {

	private float downX;
	private float moveX;
	float horizontalDistance;
	private float moveY;
	float verticalDistance;
	private float downY;

	private XMeCardListView listView;

	/**
	 * Tri-state flag: null while the direction is undecided, then true or false for the rest of
	 * the gesture.
	 */
	private Boolean intercepting = null;

	public ListViewPager(Context context) {
		super(context);
	}

	public ListViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Copy built from raw coordinates so the list receives screen positions; every path
		// recycles it before returning.
		MotionEvent ev2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), ev.getAction(), ev.getRawX(), ev.getRawY(), 0);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getRawX();
				downY = ev.getRawY();
				if (listView != null)
					listView.dispatchTouchEvent(ev2);
				break;
			case MotionEvent.ACTION_MOVE:

				// Vertical change since the previous move, used later to skip forwarding when the
				// finger has barely moved.
				float dY = Math.abs(moveY - ev.getRawY());
				moveX = ev.getRawX();
				moveY = ev.getRawY();

				verticalDistance = Math.abs(moveY - downY);
				horizontalDistance = Math.abs(moveX - downX);

				if (intercepting == null) {
					// A ratio of at most 0.75 means the drag is mostly horizontal, and the pager
					// claims it once the finger has moved more than 20 px sideways; for example dx
					// 30 and dy 15 give 0.5 and set true. Until then the event is consumed without
					// being handled.
					if ((verticalDistance / horizontalDistance) <= 0.75) {
						if (horizontalDistance > 20) {
							intercepting = true;
						}
						ev2.recycle();
						return true;
					} else {
						// A ratio above 1.5, for example dx 10 and dy 40 giving 4, hands the
						// gesture to the list. Between 0.75 and 1.5 nothing is decided and the
						// event falls through to the pager.
						if ((verticalDistance / horizontalDistance) > 1.5) {
							intercepting = false;
							// 大角度才传递给移动列表
							if (listView != null)
								listView.dispatchTouchEvent(ev2);
							ev2.recycle();
							return false;
						}
					}
				} else if (!intercepting) {
					// While the list owns the gesture, moves of 1 px or less vertically are not
					// forwarded.
					if (dY > 1) {
						if (listView != null)
							listView.dispatchTouchEvent(ev2);
					}
					ev2.recycle();
					return false;
				} else {
					ev2.recycle();
					return super.dispatchTouchEvent(ev);
				}

				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// On release the flag is cleared. If the pager did not own the gesture, the list
				// also receives the up or cancel, and the pager still sees it through super.
				if (intercepting != null && intercepting) {
					intercepting = null;
					ev2.recycle();
					return super.dispatchTouchEvent(ev);
				} else {
					intercepting = null;
					if (listView != null)
						listView.dispatchTouchEvent(ev2);
					super.dispatchTouchEvent(ev);
					ev2.recycle();
					return false;
				}
		}
		ev2.recycle();
		return super.dispatchTouchEvent(ev);
	}

	public void setListView(XMeCardListView listView) {
		this.listView = listView;
	}
}
