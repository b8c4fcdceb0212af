/*
 * Button handler for an ActionDialog with no confirm listener: it dismisses, and when exitActivity
 * is true it finishes the dialog's context through ActivityStack, so that context must be an
 * Activity.
 */
package cn.lansatia.hichat.ui.view.dialog;

import android.app.Activity;
import android.view.View;

import cn.lansatia.hichat.common.util.ActivityStack;

class ExitClickListener implements View.OnClickListener {

	final ActionDialog dialog;

	ExitClickListener(ActionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (dialog.exitActivity) {
			ActivityStack.getInstance().finishActivity((Activity) dialog.context);
		}
	}
}
