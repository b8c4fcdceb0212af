/*
 * Any touch dismisses a showing scan popup. It returns false, so the event is not consumed and
 * still reaches the view's other handling.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class ChatPopupTouchListener implements View.OnTouchListener {

	final ChatActivity activity;
	
	ChatPopupTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(activity.scanPopup != null && activity.scanPopup.isShowing()) {
			activity.scanPopup.dismiss();
		}
		return false;
	}
	
}
