/*
 * Touch handler that consumes every event so that the rest of the gesture keeps arriving.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class TopicUpTouchListener implements View.OnTouchListener {

	private final TopicDetailActivity activity;
	TopicUpTouchListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		default:
			return true;
		// On the up action (1), hides the reply input only if it has focus; otherwise nothing
		// happens.
		case 1:
			if (this.activity.isReplyFocused())
				this.activity.hideReplyInput();
			return true;
		}
	}
}
