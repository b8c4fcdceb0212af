package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

/**
 * Back button of the header shown while the article loads.
 */
class InitialTitleLeftListener implements HeaderLeftClickCallback {

	final ArticleDetailActivity activity;

	InitialTitleLeftListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.onBackPressed();
	}
}
