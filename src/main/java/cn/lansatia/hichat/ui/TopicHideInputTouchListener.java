/*
 * On any touch, dismisses the adapter popup, hides the more menu, and calls showReplyInput with
 * nulls and false. It returns false so the view still handles the touch.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class TopicHideInputTouchListener implements View.OnTouchListener {

	private final TopicDetailActivity activity;
	TopicHideInputTouchListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		this.activity.adapter.dismissPopup();
		this.activity.hideMoreMenu();
		this.activity.showReplyInput(null, null, false);
		return false;
	}
}
