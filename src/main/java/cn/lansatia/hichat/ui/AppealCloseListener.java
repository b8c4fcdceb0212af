/*
 * Finishes the appeal screen through ActivityStack when the header's left button is tapped,
 * instead of calling finish directly.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class AppealCloseListener implements HeaderLeftClickCallback {

	final AppealActivity activity;
	
	AppealCloseListener(AppealActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick() {
		ActivityStack.getInstance().finishActivity(activity);
	}
}
