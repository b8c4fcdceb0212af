/*
 * Animation listener for the arrow's flip-down rotation: when the rotation starts it zeroes the
 * header's shared headerOffset, which onUIPositionChange then passes to updateHeaderLayout.
 */
package cn.lansatia.hichat.ui.view.PtrCustomFrameLayout;

import android.view.animation.Animation;

class FlipDownAnimationListener implements Animation.AnimationListener {

	final PtrCustomDefaultHeader header;

	FlipDownAnimationListener(PtrCustomDefaultHeader header) {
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
		header.headerOffset = 0;
	}
}
