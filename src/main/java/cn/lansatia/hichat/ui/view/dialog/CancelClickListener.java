/*
 * Negative-button handler for BaseDialog: it runs onNegativeClick first, while the dialog's
 * references are still set, and then dismisses.
 */
package cn.lansatia.hichat.ui.view.dialog;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

	final BaseDialog dialog;

	CancelClickListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.onNegativeClick();
		dialog.dismiss();

	}
}
