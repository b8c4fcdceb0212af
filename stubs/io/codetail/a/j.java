package io.codetail.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import io.codetail.widget.RevealFrameLayout;

/**
 * Stand-in for CircularReveal's ViewAnimationUtils: hands on to android.view.ViewAnimationUtils.
 * Beside the platform reveal, it keeps the current radius in the view's RevealFrameLayout parent.
 */
public class j {

	/**
	 * A circular reveal of view around (centerX, centerY) from startRadius to endRadius. The last
	 * two arguments (whether the circle grows, and the caller's id for it) are not needed here.
	 */
	public static f a(final View view, int centerX, int centerY, float startRadius, float endRadius, boolean grows, int id) {
		Animator reveal = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
		ValueAnimator radius = ValueAnimator.ofFloat(startRadius, endRadius);
		radius.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (view.getParent() instanceof RevealFrameLayout) {
					((RevealFrameLayout) view.getParent()).setRevealRadius((Float) animation.getAnimatedValue());
				}
			}
		});
		AnimatorSet set = new AnimatorSet();
		set.playTogether(reveal, radius);
		return new f(set);
	}
}
