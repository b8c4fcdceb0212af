/*
 * Animation listener for the arrow's flip-up rotation: when the rotation starts it sets the
 * header's headerOffset to the arrow view's height, so the translation that updateHeaderLayout
 * applies works out to zero.
 */
package cn.lansatia.hichat.ui.view.PtrCustomFrameLayout;

import android.view.animation.Animation;

class FlipUpAnimationListener implements Animation.AnimationListener {

	final PtrCustomDefaultHeader header;

	FlipUpAnimationListener(PtrCustomDefaultHeader header) {
		this.header = header;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		header.headerOffset = header.rotateView.getHeight();

	}
}
