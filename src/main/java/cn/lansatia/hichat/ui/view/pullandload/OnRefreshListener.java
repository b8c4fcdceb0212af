package cn.lansatia.hichat.ui.view.pullandload;

/**
 * Told when a PullToRefreshLayout is pulled far enough and released; the work it starts ends with
 * refreshFinish or loadMoreFinish.
 */
public interface OnRefreshListener {

	/** Pulled down: reload from the start. */
	void onRefresh(PullToRefreshLayout pullToRefreshLayout);

	/** Pulled up at the end: load the next page. */
	void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
