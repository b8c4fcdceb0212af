/*
 * Click handler that dismisses the scan popup only when it exists and is currently showing;
 * otherwise it does nothing.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class ChatPopupDismissListener implements View.OnClickListener {

	final ChatActivity activity;
	
	ChatPopupDismissListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.scanPopup != null && activity.scanPopup.isShowing()) {
			activity.scanPopup.dismiss();
		}
	}

}
