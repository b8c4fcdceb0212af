/*
 * Tells the user the result of a share as a toast, with one string resource for each outcome. The
 * three callbacks differ only in the message, and WeiboShareCallback reuses them unchanged.
 */
package cn.lansatia.hichat.ui.sexappearance;

import java.util.HashMap;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Shows a toast for each share outcome; the platform and action are not inspected.
 */
class ShareCallback implements PlatformActionListener {

	/**
	 * Used only to look up the message strings.
	 */
	final ArticleDetailActivity activity;

	ShareCallback(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ToastUtil.INSTANCE.showToast(activity.getString(R.string.share_cancel));
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		ToastUtil.INSTANCE.showToast(activity.getString(R.string.share_complete));
	}

	/**
	 * The throwable is neither shown nor logged; the user sees only the general error message.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		ToastUtil.INSTANCE.showToast(activity.getString(R.string.share_error));
	}
}
