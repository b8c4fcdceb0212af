package com.huewu.pla.internal;

/** Stand-in for the PinterestLikeAdapterView scroll listener, under its obfuscated name (as the app implements it). */
public interface e {
	/** The scroll state changed (as AbsListView.OnScrollListener). */
	void a(PLA_AbsListView view, int scrollState);

	/** The list scrolled: first visible position, visible count, total count. */
	void a(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
