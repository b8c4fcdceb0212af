/*
 * Cancel listener for the search loading dialog: cancelling closes the dialog, then acts as a back
 * press on the activity.
 */
package cn.lansatia.hichat.ui.search;

import android.content.DialogInterface;

class ProgressCancelListener implements  DialogInterface.OnCancelListener{

	final SearchChannelActivity activity;

	ProgressCancelListener(SearchChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.dismissLoadingDialog();
		activity.onBackPressed();
	}
}
