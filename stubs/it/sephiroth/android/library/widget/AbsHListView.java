package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HListView library's horizontal list: shows every item of its adapter side by
 * side, scrolls them sideways by dragging, and reports a tap on an item (one that handles no
 * click itself) to the item click listener. Items are not recycled while scrolling.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {

	/** Gap between two items, in pixels. */
	int spacing;

	private ListAdapter adapter;
	private final List<Integer> types = new ArrayList<Integer>();
	private final int touchSlop;
	private float downX;
	private float lastX;
	private boolean dragging;
	private int contentWidth;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public AbsHListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		removeAllViewsInLayout();
		types.clear();
		scrollTo(0, 0);
		fill();
	}

	/** Gets a view for every item, reusing the previous views of the same type. */
	private void fill() {
		List<View> old = new ArrayList<View>();
		for (int n = 0; n < getChildCount(); n++) {
			old.add(getChildAt(n));
		}
		List<Integer> oldTypes = new ArrayList<Integer>(types);
		removeAllViewsInLayout();
		types.clear();
		int count = adapter == null ? 0 : adapter.getCount();
		// Only the old view at the same position and with the same type is reused, whereas
		// HListView's recycler hands back any scrapped view of that type.
		for (int n = 0; n < count; n++) {
			int type = adapter.getItemViewType(n);
			View convert = n < old.size() && oldTypes.get(n) == type ? old.get(n) : null;
			View child = adapter.getView(n, convert, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			types.add(type);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int innerHeight = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
		int width = 0;
		int height = 0;
		for (int n = 0; n < getChildCount(); n++) {
			View child = getChildAt(n);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int heightSpec;
			if (params.height >= 0) {
				heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
			} else if (heightMode == MeasureSpec.UNSPECIFIED) {
				heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			} else {
				heightSpec = MeasureSpec.makeMeasureSpec(innerHeight,
						params.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
			}
			child.measure(widthSpec, heightSpec);
			width += child.getMeasuredWidth() + (n > 0 ? spacing : 0);
			height = Math.max(height, child.getMeasuredHeight());
		}
		contentWidth = width;
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		for (int n = 0; n < getChildCount(); n++) {
			View child = getChildAt(n);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + spacing;
		}
		scrollBy(0, 0);
	}

	@Override
	public void scrollTo(int x, int y) {
		// The list's own scroll offset is moved here, clamped to the content, while HListView
		// scrolls by offsetting its children instead.
		int max = Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
		super.scrollTo(Math.max(0, Math.min(x, max)), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = lastX = event.getX();
			dragging = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
			dragging = true;
			lastX = event.getX();
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getX();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					scrollBy((int) (lastX - event.getX()), 0);
					lastX = event.getX();
				}
				break;
			// Lifting the finger stops the scroll at once: no fling follows, unlike HListView.
			case MotionEvent.ACTION_UP:
				if (!dragging) {
					// A tap only clicks: there is no pressed look and no long press, both of which
					// HListView offers.
					clickAt(event.getX() + getScrollX(), event.getY() + getScrollY());
				}
				dragging = false;
				break;
			default:
				dragging = false;
				break;
		}
		return true;
	}

	private void clickAt(float x, float y) {
		for (int n = 0; n < getChildCount(); n++) {
			View child = getChildAt(n);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				performItemClick(child, n, adapter.getItemId(n));
				return;
			}
		}
	}

	/** Size of an item in the list. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
