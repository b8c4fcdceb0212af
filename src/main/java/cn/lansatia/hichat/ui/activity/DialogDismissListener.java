package cn.lansatia.hichat.ui.activity;

import cn.lansatia.hichat.common.util.BackCallback;

class DialogDismissListener implements BackCallback {
	final ActivityRegisterInfoActivity activity;

	DialogDismissListener(final ActivityRegisterInfoActivity activity){
		this.activity = activity;
	}


	@Override
	public void onBack() {
		// On back, the loading dialog is dismissed first, and then the activity's requestHelper is dropped.
		activity.dismissLoadingDialog();
		activity.requestHelper = null;
	}
}
