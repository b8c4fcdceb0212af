/*
 * Tracks the share panel's slide-out: animating is raised when the slide starts and lowered at its
 * end, when the popup is dismissed.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.animation.Animation;

class SlideDownListener implements Animation.AnimationListener {

	final ArticleDetailActivity activity;

	SlideDownListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * animating blocks opening and closing while the panel slides out.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		activity.animating = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animating = false;
		activity.sharePopup.dismiss();
		// Nulling the field leaves the activity no reference to the dismissed popup.
		activity.sharePopup = null;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
