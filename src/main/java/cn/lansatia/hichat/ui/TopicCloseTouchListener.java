/*
 * On any touch, resets the input panel, hides the more menu and dismisses the adapter's popup.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class TopicCloseTouchListener implements View.OnTouchListener {

	private final TopicDetailActivity activity;
	TopicCloseTouchListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		this.activity.resetInputPanel();
		this.activity.hideMoreMenu();
		this.activity.adapter.dismissPopup();
		// Returns false so the touched view still handles the event itself.
		return false;
	}
}
