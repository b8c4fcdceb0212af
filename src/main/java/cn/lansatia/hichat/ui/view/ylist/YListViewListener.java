/*
 * Receives YListView's refresh, auto-load and footer-pull events.
 */
package cn.lansatia.hichat.ui.view.ylist;

public interface YListViewListener {

	void onRefresh();

	void onLoadMore();

	void onFooterPulled();

}
