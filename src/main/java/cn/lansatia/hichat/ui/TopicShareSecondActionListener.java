/*
 * ShareSDK platform callback that shows a toast on cancel, completion and error, each with its own
 * string resource. The platform, action code, result map and throwable are not used.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.util.ToastUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class TopicShareSecondActionListener implements PlatformActionListener{

	private final TopicDetailActivity activity;
	TopicShareSecondActionListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onCancel(Platform paramPlatform, int paramInt) {
		ToastUtil.INSTANCE.showToast(this.activity.getResources().getString(
				2131230836));
	}

	@Override
	public void onComplete(Platform paramPlatform, int paramInt,
			HashMap<String, Object> paramHashMap) {
		ToastUtil.INSTANCE.showToast(this.activity.getResources().getString(
				2131230837));
	}

	@Override
	public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable) {
		ToastUtil.INSTANCE.showToast(this.activity.getResources().getString(
				2131230838));
	}
}
