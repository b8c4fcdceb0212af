/*
 * Header back-button callback for AboutListActivity: each click asks the shared ActivityStack to
 * finish the activity this listener was built with.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class AboutListClickListener implements HeaderLeftClickCallback {
	final AboutListActivity activity;

	AboutListClickListener(final AboutListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		ActivityStack.getInstance().finishActivity(activity);
	}
}
