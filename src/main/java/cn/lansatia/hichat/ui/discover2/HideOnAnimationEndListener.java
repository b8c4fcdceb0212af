/*
 * Sets ProfileFragment's signInCalendarLayout to GONE when its animator ends. The start, cancel
 * and repeat callbacks do nothing, and a cancelled animator still reaches onAnimationEnd.
 */
package cn.lansatia.hichat.ui.discover2;

import android.animation.Animator;
import android.view.View;

class HideOnAnimationEndListener implements Animator.AnimatorListener {
	final ProfileFragment expandListener;

	HideOnAnimationEndListener(final ProfileFragment expandListener){
		this.expandListener = expandListener;
	}


	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		expandListener.signInCalendarLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
