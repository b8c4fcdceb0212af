package com.huewu.pla.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Stand-in for the PinterestLikeAdapterView list base (no registry serves it): Android's ListView,
 * with the scroll listener and the header and footer calls under the names the app uses.
 */
public class PLA_AbsListView extends ListView {

	public PLA_AbsListView(Context context) {
		super(context);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(final e listener) {
		setOnScrollListener(listener == null ? null : new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.a(PLA_AbsListView.this, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listener.a(PLA_AbsListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	/** Adds a header view. */
	public void c(View header) {
		addHeaderView(header);
	}

	/** Adds a footer view. */
	public void e(View footer) {
		addFooterView(footer);
	}

	/** Removes a footer view. */
	public void f(View footer) {
		removeFooterView(footer);
	}
}
