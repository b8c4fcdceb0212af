/*
 * Touch handler that consumes every event and acts only when a gesture ends.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class TopicActionTouchListener implements View.OnTouchListener {
	
	private final TopicDetailActivity activity;
	TopicActionTouchListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		default:
			return true;
		// Action 1 is MotionEvent.ACTION_UP: a focused reply input is hidden, and otherwise the
		// share popup is dismissed.
		case 1:
			if (!this.activity.isReplyFocused())
				this.activity.dismissSharePopup();
			else
				this.activity.hideReplyInput();

			break;
		}
		return true;
	}
}
