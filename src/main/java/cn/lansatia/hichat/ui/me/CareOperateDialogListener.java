/*
 * Back-key callback for the search loading dialog. It sets the activity's searching flag back to
 * true, which undoes the false set when a search starts, and then dismisses the loading dialog.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.common.util.BackCallback;
import cn.lansatia.hichat.common.util.DialogUtil;

class CareOperateDialogListener implements BackCallback {
	final UserinfoCareOperateActivity activity;
	
	CareOperateDialogListener(UserinfoCareOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack() {
		activity.setSearching(true);
		DialogUtil.dismissDialog(activity.loadingDialog);
	}
}
