/*
 * Click handler that dismisses MyWalletActivity's popup window, then clears the activity's
 * popupWindow field.
 */
package cn.lansatia.hichat.ui.me;

import android.view.View;

class MyWalletDismissListener implements View.OnClickListener {
	final MyWalletActivity activity;

	MyWalletDismissListener(final MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.popupWindow = null;
	}

}
