/*
 * Click handler for the relogin dialog: logs out and clears, dismisses the dialog, then opens the
 * splash with true and no extra bundle.
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.content.DialogInterface;

final class LogoutDialogListener implements DialogInterface.OnClickListener {
	private Context context;

	LogoutDialogListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ChatHelper.logoutAndClear(context);
		dialog.dismiss();
		ChatHelper.showSplashAndOpenHome(context, true, null);
	}
}
