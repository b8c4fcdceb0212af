/*
 * Click handler that dismisses the guide popup if it is showing and clears the field, so later
 * checks treat it as gone.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class ChatDialogDismissListener implements View.OnClickListener {

	final ChatActivity activity;
	
	ChatDialogDismissListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.guidePopup != null && activity.guidePopup.isShowing()) {
			activity.guidePopup.dismiss();
			activity.guidePopup = null;
		}
	}
	
}
