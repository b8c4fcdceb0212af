package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {

	final ArticleDetailActivity activity;

	FadeInListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The bars are made visible as the fade starts, so they show while fading in.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		activity.bottomBar.setVisibility(View.VISIBLE);
		activity.getHeader().setVisibility(View.VISIBLE);
		if (activity.hasProducts) {
			activity.productButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
