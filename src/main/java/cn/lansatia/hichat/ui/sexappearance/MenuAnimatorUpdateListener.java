/*
 * Turns a value animator's frames into the kind menu's height, so the menu grows or shrinks
 * smoothly.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class MenuAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final ArticleListActivity activity;

	MenuAnimatorUpdateListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each frame's value becomes the menu height.
	 */
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		ViewGroup.LayoutParams params = activity.tabMenu.getLayoutParams();
		// The cast requires the animator to give Integer values.
		params.height = (Integer) valueAnimator.getAnimatedValue();
		// Setting the params again is what requests a new layout; changing the field alone does
		// not.
		activity.tabMenu.setLayoutParams(params);
	}
}
