/*
 * Confirm handler for CallbackDialog: it dismisses the dialog, then calls the DownloadCallback's
 * onDownloadRequested if a callback was given.
 */
package cn.lansatia.hichat.ui.view.dialog;

import android.view.View;

class CallbackClickListener implements View.OnClickListener {

	final CallbackDialog dialog;

	CallbackClickListener(CallbackDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (dialog.callback != null) {
			dialog.callback.onDownloadRequested();
		}

	}
}
