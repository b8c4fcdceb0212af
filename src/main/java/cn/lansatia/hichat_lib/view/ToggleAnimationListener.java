package cn.lansatia.hichat_lib.view;

import android.view.animation.Animation;

/**
 * Around a toggle: the shade over the last lines goes while the text opens and comes back once it
 * is closed; touches and toggles are held until the animation ends.
 */
class ToggleAnimationListener implements Animation.AnimationListener {

	final ExpandableTextView view;

	ToggleAnimationListener(ExpandableTextView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// expanded is true while the text is being closed.
		if (!view.expanded) {
			view.hideMask();
		}
		if (view.animTransparent) {
			ExpandableTextView.setViewAlpha(view.contentView, view.animAlphaStart);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		view.intercepting = false;
		view.canToggle = true;
		if (view.expanded) {
			view.showMask();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
