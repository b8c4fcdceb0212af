package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

/**
 * Share button of the header shown while the article loads; ignored until there is an article.
 */
class InitialTitleRightListener implements HeaderRightClickCallback {

	final ArticleDetailActivity activity;

	InitialTitleRightListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		if (activity.article != null) {
			activity.hideSharePopup();
		}
	}
}
