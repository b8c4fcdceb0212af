/*
 * Positive-button handler for BaseDialog: it dismisses only when onPositiveClick returns true, so
 * a subclass can keep the dialog open.
 */
package cn.lansatia.hichat.ui.view.dialog;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {

	final BaseDialog dialog;

	ConfirmClickListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.onPositiveClick()) {
			dialog.dismiss();
		}

	}
}
