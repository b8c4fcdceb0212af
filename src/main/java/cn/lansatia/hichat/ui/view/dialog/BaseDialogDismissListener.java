/*
 * Dismiss handler installed by BaseDialog. It runs the subclass's onDismissed, detaches itself so
 * it fires only once, drops the dialog's context, content and button references, and then notifies
 * dismissListener, if set, with a null dialog argument.
 */
package cn.lansatia.hichat.ui.view.dialog;

import android.content.DialogInterface;

class BaseDialogDismissListener implements DialogInterface.OnDismissListener {

	final BaseDialog dialog;

	BaseDialogDismissListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		dialog.onDismissed();

		dialog.setOnDismissListener(null);

		dialog.contentView = null;
		dialog.context = null;
		dialog.positiveButton = null;
		dialog.negativeButton = null;

		if (dialog.dismissListener != null) {
			dialog.dismissListener.onDismiss(null);
		}

	}
}
