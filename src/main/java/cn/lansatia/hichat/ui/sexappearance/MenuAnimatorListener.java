/*
 * Ties the end of the kind menu's collapse animation to the activity: when the animator ends, the
 * activity fades out the overlay; start, cancel and repeat do nothing.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.animation.Animator;

class MenuAnimatorListener implements Animator.AnimatorListener {

	final ArticleListActivity activity;

	MenuAnimatorListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}

	/**
	 * The overlay fades out once the menu has collapsed.
	 */
	@Override
	public void onAnimationEnd(Animator animator) {
		activity.fadeOutFilter();
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
