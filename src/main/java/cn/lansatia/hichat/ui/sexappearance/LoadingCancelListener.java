package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.hichat.common.util.BackCallback;

class LoadingCancelListener implements BackCallback {

	final ArticleListActivity activity;

	LoadingCancelListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Leaving the loading dialog shows the cached kinds, or the empty view with its retry.
	 */
	@Override
	public void onBack() {
		activity.updateEmptyState();
	}
}
