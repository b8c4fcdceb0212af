/*
 * Click handler that first dismisses the scan popup if it is showing, then always starts the hi
 * request.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class ChatMenuClickListener implements View.OnClickListener {

	final ChatActivity activity;
	
	ChatMenuClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.scanPopup != null && activity.scanPopup.isShowing()) {
			activity.scanPopup.dismiss();
		}
		activity.startHiRequest();
	}
	
}
