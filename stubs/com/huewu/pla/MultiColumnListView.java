/*
 * Lays items out row by row in two equal columns by wrapping the item adapter in a row adapter, so
 * each row is as tall as its taller item; the library instead stacks each item under whichever
 * column is shortest.
 */
package com.huewu.pla;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.huewu.pla.internal.PLA_AbsListView;

/**
 * Stand-in for the PinterestLikeAdapterView multi-column list: a list whose items stand in two
 * columns of equal width, row by row (items 0 and 1 in the first row, and so on). Items handle
 * their own clicks.
 */
public class MultiColumnListView extends PLA_AbsListView {

	private static final int COLUMNS = 2;

	public MultiColumnListView(Context context) {
		super(context);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new Rows(adapter));
	}

	/** The rows of the item adapter: each a line of COLUMNS cells. */
	private final class Rows extends BaseAdapter {
		private final ListAdapter items;

		Rows(ListAdapter items) {
			this.items = items;
			items.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return (items.getCount() + COLUMNS - 1) / COLUMNS;
		}

		@Override
		public Object getItem(int row) {
			return row;
		}

		@Override
		public long getItemId(int row) {
			return row;
		}

		@Override
		public boolean isEnabled(int row) {
			return false;
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			LinearLayout line = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(getContext());
			for (int column = 0; column < COLUMNS; column++) {
				FrameLayout cell;
				if (column < line.getChildCount()) {
					cell = (FrameLayout) line.getChildAt(column);
				} else {
					cell = new FrameLayout(getContext());
					line.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				}
				int index = row * COLUMNS + column;
				if (index < items.getCount()) {
					Integer type = items.getItemViewType(index);
					View old = cell.getChildCount() > 0 && type.equals(cell.getTag()) ? cell.getChildAt(0) : null;
					View item = items.getView(index, old, cell);
					if (item != old) {
						cell.removeAllViews();
						cell.addView(item);
					}
					cell.setTag(type);
				} else {
					cell.removeAllViews();
					cell.setTag(null);
				}
			}
			return line;
		}
	}
}
