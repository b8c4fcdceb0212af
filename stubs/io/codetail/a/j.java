package io.codetail.a;

import android.animation.ValueAnimator;
import android.view.View;

import io.codetail.widget.RevealFrameLayout;

/**
 * Stand-in for CircularReveal's ViewAnimationUtils: animates the radius of the circle that the
 * view's RevealFrameLayout parent clips it to. (The platform reveal runs on the render thread,
 * which the host here lacks: it never ends there.)
 */
public class j {

	/**
	 * A circular reveal of view around (centerX, centerY) from startRadius to endRadius. The last
	 * two arguments (whether the circle grows, and the caller's id for it) are not needed here.
	 */
	public static f a(final View view, final int centerX, final int centerY, float startRadius, float endRadius, boolean grows, int id) {
		ValueAnimator radius = ValueAnimator.ofFloat(startRadius, endRadius);
		radius.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (view.getParent() instanceof RevealFrameLayout) {
					((RevealFrameLayout) view.getParent()).setReveal(view, centerX, centerY, (Float) animation.getAnimatedValue());
				}
			}
		});
		return new f(radius);
	}
}
