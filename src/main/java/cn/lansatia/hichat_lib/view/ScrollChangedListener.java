package cn.lansatia.hichat_lib.view;

/**
 * Called each time ScrollWebView computes its scroll.
 */
public interface ScrollChangedListener {

	void onScrollChanged();
}
