package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.hichat_lib.view.ScrollChangedListener;

class WebScrollListener implements ScrollChangedListener {

	final ArticleDetailActivity activity;

	WebScrollListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scrolling down hides the bars and scrolling up shows them; within 400px of the page bottom
	 * they always show.
	 */
	@Override
	public void onScrollChanged() {
		int scrollY = activity.webView.getScrollY();
		if (activity.webView.getContentHeight() * activity.webView.getScale() - (activity.webView.getHeight() + scrollY) <= 400.0F
				|| scrollY < activity.scrollOffset) {
			activity.showBars();
		} else if (scrollY > activity.scrollOffset) {
			activity.hideBars();
		}
		activity.scrollOffset = scrollY;
	}
}
