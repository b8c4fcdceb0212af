package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

/**
 * Share button of the header: opens the share popup, or slides it out when it is showing.
 */
class TitleRightListener implements HeaderRightClickCallback {

	final ArticleDetailActivity activity;

	TitleRightListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.hideSharePopup();
	}
}
