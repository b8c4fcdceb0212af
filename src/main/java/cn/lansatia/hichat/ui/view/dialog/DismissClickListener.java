/*
 * Cancel-button handler for CallbackDialog that only dismisses the dialog, without calling its
 * callback.
 */
package cn.lansatia.hichat.ui.view.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final CallbackDialog dialog;

	DismissClickListener(CallbackDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();

	}
}
