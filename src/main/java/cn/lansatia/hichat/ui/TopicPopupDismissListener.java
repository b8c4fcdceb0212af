/*
 * Clears the activity's isCommenting flag whenever the popup it is attached to is dismissed,
 * whatever caused the dismissal.
 */
package cn.lansatia.hichat.ui;

import android.widget.PopupWindow;

class TopicPopupDismissListener implements PopupWindow.OnDismissListener {

	private final TopicDetailActivity activity;
	TopicPopupDismissListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onDismiss() {
		this.activity.isCommenting = false;
	}
}
