/*
 * Header button handler on the profile screen. It saves the profile through the activity only when
 * the network is available. Otherwise it shows a network-unavailable toast and does not save.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class UserinfoLoginCheckListener implements HeaderLeftClickCallback {
	final UserinfoActivity activity;

	UserinfoLoginCheckListener(UserinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			activity.saveProfile();
		} else {
			ToastUtil.INSTANCE.showToast(activity.getString(R.string.net_is_unavailable));
		}
	}
}
