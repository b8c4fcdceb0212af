/*
 * Starts the share panel's slide-up once the popup has been laid out, because only then is the
 * panel's height known. The animation is built once and kept on the activity for reuse.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

class PopupGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ArticleDetailActivity activity;

	PopupGlobalLayoutListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * After the first layout the share panel slides up from its own height over 300 ms.
	 */
	@Override
	public void onGlobalLayout() {
		// It is removed first, so later layouts of the popup do not replay the slide.
		activity.popupView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (activity.slideUpAnimation == null) {
			// For example, a 600px panel starts 600px below its place and ends at 0.
			activity.slideUpAnimation = new TranslateAnimation(0.0F, 0.0F, activity.shareContainer.getHeight(), 0.0F);
			activity.slideUpAnimation.setRepeatCount(0);
			activity.slideUpAnimation.setDuration(300L);
		}
		activity.shareContainer.startAnimation(activity.slideUpAnimation);
	}
}
