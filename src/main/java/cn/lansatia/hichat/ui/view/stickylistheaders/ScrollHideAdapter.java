/*
 * Wraps the page's ExpandableListAdapter so that each row shown by the inner list is a vertical
 * Row: the section header on top when the item opens a section, then the item view. The adapter
 * data, ids, view types and data observers all pass straight through to the delegate, so changes
 * the delegate announces reach the inner list. StickyListHeadersListView sets the list field after
 * building the adapter. The HeaderListener made for each header reads the list's listener fields
 * only when a tap happens.
 */
package cn.lansatia.hichat.ui.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * The adapter a StickyListHeadersListView gives its inner list: each row is the delegate's item
 * view, with the section's header view above it when the item is the first of its section. Taps
 * on those headers go to the list's header listeners. Everything else is the delegate's.
 */
class ScrollHideAdapter extends BaseAdapter {

	final Context context;
	final ExpandableListAdapter delegate;
	/**
	 * Null until the owning StickyListHeadersListView assigns it in setAdapter; the header
	 * listeners check for that.
	 */
	StickyListHeadersListView list;

	ScrollHideAdapter(Context context, ExpandableListAdapter delegate) {
		this.context = context;
		this.delegate = delegate;
	}

	/** Whether the item at this position opens a section. */
	boolean isSectionStart(int position) {
		// Position 0 always opens a section; otherwise a change of header id from the previous
		// item does. Example: ids 5, 5, 7 make positions 0 and 2 section starts.
		return position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row's previous header and item views are handed to the delegate as convertViews, so
		// both can be reused.
		Row row = convertView instanceof Row ? (Row) convertView : new Row(context);
		View item = delegate.getView(position, row.item, row);
		View header = null;
		if (isSectionStart(position)) {
			header = delegate.getHeaderView(position, row.header, row);
			// A new listener on each bind, because a reused header view may now head a different
			// position and id.
			HeaderListener listener = new HeaderListener(position, delegate.getHeaderId(position));
			header.setOnClickListener(listener);
			header.setOnLongClickListener(listener);
		}
		row.show(header, item);
		return row;
	}

	@Override
	public int getCount() {
		return delegate.getCount();
	}

	@Override
	public Object getItem(int position) {
		return delegate.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return delegate.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return delegate.hasStableIds();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return delegate.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return delegate.isEnabled(position);
	}

	@Override
	public int getItemViewType(int position) {
		return delegate.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return delegate.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return delegate.isEmpty();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers go to the delegate itself, so its notifyDataSetChanged reaches the inner
		// ListView directly.
		delegate.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		delegate.unregisterDataSetObserver(observer);
	}

	/** A row: the header (kept for reuse while hidden) and the item, one above the other. */
	static class Row extends LinearLayout {
		View header;
		View item;

		Row(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		boolean hasHeader() {
			// A row has two children only when show was given a header; updateHeader uses this to
			// find the next section's row.
			return getChildCount() > 1;
		}

		void show(View header, View item) {
			if (header != null) {
				// A null header keeps the old one, so it can still be offered for reuse later.
				this.header = header;
			}
			this.item = item;
			// Detaches the old children first; adding an item view that still has a parent would
			// throw.
			removeAllViews();
			if (header != null) {
				addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private class HeaderListener implements View.OnClickListener, View.OnLongClickListener {
		private final int position;
		private final long headerId;

		HeaderListener(int position, long headerId) {
			this.position = position;
			this.headerId = headerId;
		}

		@Override
		public void onClick(View v) {
			// With no list or no listener the tap is dropped.
			if (list != null && list.headerClickListener != null) {
				list.headerClickListener.onItemClick(list, v, position, headerId, false);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// False when nobody handles it, so the long press is not consumed.
			return list != null && list.headerLongClickListener != null
					&& list.headerLongClickListener.onItemLongClick(list, v, position, headerId, false);
		}
	}
}
