/*
 * Surrounds a popup animation: isCommenting is true while the animation runs, and when it ends the
 * flag is cleared and the share menu is dismissed.
 */
package cn.lansatia.hichat.ui;

import android.view.animation.Animation;

class TopicPopupAnimationListener implements Animation.AnimationListener {

	private final TopicDetailActivity activity;
	TopicPopupAnimationListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onAnimationEnd(Animation paramAnimation) {
		this.activity.isCommenting = false;
		this.activity.shareMenu.dismiss();
		// Cleared after dismissing, so the activity no longer holds the closed menu.
		this.activity.shareMenu = null;
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {
		this.activity.isCommenting = true;
	}
}
