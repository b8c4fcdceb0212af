package cn.lansatia.hichat.ui.sexappearance;

/**
 * Shows a toast for each Weibo share outcome, same as ShareCallback.
 */
class WeiboShareCallback extends ShareCallback {

	WeiboShareCallback(ArticleDetailActivity activity) {
		super(activity);
	}
}
