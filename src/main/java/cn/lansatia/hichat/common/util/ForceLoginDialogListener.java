/*
 * Click handler for the appeal button of the ban dialog: it reads the current user's id, logs out
 * and clears, dismisses the dialog, then reopens the splash with a bundle holding uid, user_id and
 * origin (origin as a string).
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.lansatia.hichat.HiApplcation;

final class ForceLoginDialogListener implements DialogInterface.OnClickListener {
	private String urId;
	private int origin;
	private Context context;

	ForceLoginDialogListener(Context context, String urId, int origin) {
		this.context = context;
		this.urId = urId;
		this.origin = origin;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The id is read before logoutAndClear runs, so it comes from the session as it stood
		// before logout.
		String userName = HiApplcation.getInstance().getCurrentUser().getId();
		ChatHelper.logoutAndClear(context);
		dialog.dismiss();
		Bundle bundle = new Bundle();
		bundle.putString("uid", userName);
		bundle.putString("user_id", urId);
		bundle.putString("origin", origin + "");
		ChatHelper.showSplashAndOpenHome(context, true, bundle);
	}
}
