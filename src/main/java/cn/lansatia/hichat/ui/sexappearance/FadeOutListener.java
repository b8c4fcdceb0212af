package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {

	final ArticleDetailActivity activity;

	FadeOutListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * The bars are hidden once the fade ends, so they stay visible while fading out.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomBar.setVisibility(View.GONE);
		activity.getHeader().setVisibility(View.GONE);
		if (activity.hasProducts) {
			activity.productButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
