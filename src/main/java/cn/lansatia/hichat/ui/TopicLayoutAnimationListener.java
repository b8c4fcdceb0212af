/*
 * One-shot global layout listener that slides the share menu layout into place once its height is
 * known.
 */
package cn.lansatia.hichat.ui;

import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

class TopicLayoutAnimationListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final TopicDetailActivity activity;
	TopicLayoutAnimationListener(TopicDetailActivity paramActivity) {
		this.activity = paramActivity;
	}
	@Override
	public void onGlobalLayout() {
		// Removes itself first, so later layout passes do not start the animation again.
		this.activity.shareMenuView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		// Built once and reused afterwards. It moves the layout from one full height below its
		// place up to rest over 300 ms, using the height measured when it was first built.
		if (this.activity.slideInAnimation == null) {
			this.activity.slideInAnimation = new TranslateAnimation(0.0F, 0.0F,
					this.activity.shareMenuLayout.getHeight(), 0.0F);
			this.activity.slideInAnimation.setRepeatCount(0);
			this.activity.slideInAnimation.setDuration(300L);
		}
		this.activity.shareMenuLayout.startAnimation(this.activity.slideInAnimation);
	}
}
