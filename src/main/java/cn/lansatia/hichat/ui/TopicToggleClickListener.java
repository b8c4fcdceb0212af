/*
 * On click, hides the reply input if it has focus and otherwise dismisses the share popup, the
 * same choice TopicActionTouchListener makes on an up event.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class TopicToggleClickListener implements View.OnClickListener {

	private final TopicDetailActivity activity;
	TopicToggleClickListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onClick(View arg0) {
		if (!this.activity.isReplyFocused())
			this.activity.dismissSharePopup();
		else
			this.activity.hideReplyInput();

	}
}
