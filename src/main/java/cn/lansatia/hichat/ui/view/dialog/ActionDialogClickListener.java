/*
 * Confirm handler for ActionDialog: it dismisses first, then hands the clicked view to the
 * dialog's confirmListener.
 */
package cn.lansatia.hichat.ui.view.dialog;

import android.view.View;

class ActionDialogClickListener implements View.OnClickListener {

	final ActionDialog dialog;

	ActionDialogClickListener(ActionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		dialog.confirmListener.onClick(view);
	}
}
