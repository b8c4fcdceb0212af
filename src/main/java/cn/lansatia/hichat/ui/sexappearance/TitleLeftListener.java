package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

/**
 * Back button of the header once the article is shown.
 */
class TitleLeftListener implements HeaderLeftClickCallback {

	final ArticleDetailActivity activity;

	TitleLeftListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.onBackPressed();
	}
}
