/*
 * Puts a WrapperViewList inside a FrameLayout and draws the pinned section header as a second
 * child of the frame, above the list. On every scroll of the inner list, updateHeader finds the
 * adapter position at the top and fetches a new header view whenever the header id changes. It
 * then shifts that view up when the next section's header row comes within its height. setAdapter
 * wraps the page's adapter in a ScrollHideAdapter, or in a SectionIndexerAdapter for
 * SectionIndexers, and points it back at this view so header taps reach the listeners set here.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A list in sections: each section's header (from the adapter's getHeaderView / getHeaderId)
 * shows above its first item, and, while headers are sticky, the header of the section at the top
 * stays pinned there until the next section's header pushes it away. Header taps and long presses
 * go to the header listeners.
 */
public class StickyListHeadersListView extends FrameLayout {

	/**
	 * Added first, so the pinned header, added later, is drawn over it.
	 */
	final WrapperViewList list;
	private ExpandableListAdapter adapter;
	private boolean areHeadersSticky = true;
	private AbsListView.OnScrollListener scrollListener;
	/**
	 * Changed data may change the top section, so the pinned header is dropped and rebuilt; on
	 * invalidation it is only dropped.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			clearHeader();
			updateHeader();
		}

		@Override
		public void onInvalidated() {
			clearHeader();
		}
	};

	/** The pinned header, the position of the first item of its section, and its id. */
	View header;
	int headerPosition;
	/**
	 * Compared in updateHeader to decide whether a new header view is needed.
	 */
	long headerId;
	OnItemClickListener headerClickListener;
	OnItemLongClickListener headerLongClickListener;

	public StickyListHeadersListView(Context context) {
		this(context, null);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		list = new WrapperViewList(context);
		list.setOnScrollListener(new ListScrollListener());
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ExpandableListAdapter adapter) {
		// Stops the old adapter from driving this view's pinned header.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		clearHeader();
		if (adapter == null) {
			list.setAdapter(null);
			return;
		}
		adapter.registerDataSetObserver(dataObserver);
		ScrollHideAdapter wrapper = adapter instanceof SectionIndexer
				? new SectionIndexerAdapter(getContext(), adapter) : new ScrollHideAdapter(getContext(), adapter);
		// Lets header taps inside rows reach headerClickListener and headerLongClickListener.
		wrapper.list = this;
		list.setAdapter(wrapper);
	}

	public ExpandableListAdapter getAdapter() {
		return adapter;
	}

	public void setAreHeadersSticky(boolean sticky) {
		areHeadersSticky = sticky;
		if (!sticky) {
			clearHeader();
		} else {
			updateHeader();
		}
	}

	public void setOnHeaderClickListener(OnItemClickListener listener) {
		headerClickListener = listener;
		if (header != null) {
			// Only the pinned header needs updating now; row headers read the field when tapped.
			header.setOnClickListener(listener == null ? null : new StickyHeaderClickListener(this));
		}
	}

	public void setOnHeaderLongClickListener(OnItemLongClickListener listener) {
		headerLongClickListener = listener;
		if (header != null) {
			header.setOnLongClickListener(listener == null ? null : new StickyHeaderLongClickListener(this));
		}
	}

	/** The list inside, which does the scrolling. */
	public ListView getWrappedList() {
		return list;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Stored and called from ListScrollListener; setting a listener on the inner list directly
		// would replace the one that moves the pinned header.
		scrollListener = listener;
	}

	public void addHeaderView(View view) {
		list.addHeaderView(view);
	}

	public void addFooterView(View view) {
		list.addFooterView(view);
	}

	public void removeFooterView(View view) {
		list.removeFooterView(view);
	}

	private void clearHeader() {
		if (header != null) {
			removeView(header);
			header = null;
		}
	}

	void updateHeader() {
		int count = adapter == null ? 0 : adapter.getCount();
		// Adapter position of the top row. It is negative while one of the list's own header views
		// is at the top, and then no header is pinned.
		int position = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
		if (!areHeadersSticky || count == 0 || position < 0 || position >= count) {
			clearHeader();
			return;
		}
		long id = adapter.getHeaderId(position);
		// Asks for a view only when the section changes, offering the old one for reuse. A
		// returned view that is the same object stays in the frame.
		if (header == null || id != headerId) {
			View old = header;
			header = adapter.getHeaderView(position, old, this);
			if (header != old) {
				if (old != null) {
					removeView(old);
				}
				addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			header.setOnClickListener(headerClickListener == null ? null : new StickyHeaderClickListener(this));
			header.setOnLongClickListener(headerLongClickListener == null ? null : new StickyHeaderLongClickListener(this));
			headerId = id;
		}
		headerPosition = position;
		// The next section's header pushes the pinned one up as it arrives.
		int offset = 0;
		int height = header.getHeight();
		// Starts at 1 because child 0 is the row under the pinned header. Only the first lower row
		// with a header matters. Example: height 40 and that row's top 25 give offset -15, so the
		// pinned header slides up 15 px.
		for (int i = 1; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (child instanceof ScrollHideAdapter.Row && ((ScrollHideAdapter.Row) child).hasHeader()) {
				if (child.getTop() < height) {
					offset = child.getTop() - height;
				}
				break;
			}
		}
		header.setTranslationY(offset);
	}

	private class ListScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Updates the pinned header before the outside listener sees the same scroll.
			updateHeader();
			if (scrollListener != null) {
				scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	}
}
