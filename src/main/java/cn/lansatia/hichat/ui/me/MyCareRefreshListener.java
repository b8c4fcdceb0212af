/*
 * Header left-button handler on the followed-users screen. A click calls the activity's
 * openCareOperate.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class MyCareRefreshListener implements HeaderLeftClickCallback {
	final UserinfoMyCareActivity activity;

	MyCareRefreshListener(UserinfoMyCareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.openCareOperate();
	}
}
