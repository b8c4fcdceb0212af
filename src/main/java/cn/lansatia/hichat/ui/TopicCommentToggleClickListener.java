/*
 * Toggles the more menu on click, using the Boolean held in shareIcon's tag together with
 * moreMenuShowing.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class TopicCommentToggleClickListener implements View.OnClickListener {

	private final TopicDetailActivity activity;
	TopicCommentToggleClickListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onClick(View paramView) {
		// Clicks do nothing until a topic is loaded. The tag must already hold a Boolean, because
		// it is unboxed directly.
		if (this.activity.topic != null) {
			// Menu showing and flag set: clear the flag and close the menu. Menu showing and flag
			// clear: set the flag, then close the menu and reopen it anchored at the clicked view.
			if (this.activity.moreMenuShowing) {
				if ((Boolean) this.activity.shareIcon
						.getTag()) {
					this.activity.shareIcon.setTag(Boolean.valueOf(false));
					this.activity.hideMoreMenu();
				} else {
					this.activity.shareIcon.setTag(Boolean.valueOf(true));
					this.activity.hideMoreMenu();
					this.activity.showMoreMenu(paramView);
				}
			} else if ((Boolean) this.activity.shareIcon
					.getTag()) {
				// Menu hidden: open it, setting the flag first if it is clear.
				this.activity.showMoreMenu(paramView);
			} else {
				this.activity.shareIcon.setTag(Boolean.valueOf(true));
				this.activity.showMoreMenu(paramView);
			}
		} 
	}
}
