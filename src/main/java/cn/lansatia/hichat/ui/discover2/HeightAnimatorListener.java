/*
 * Copies each frame's animated value into the height of ProfileFragment's signInCalendarLayout and
 * sets the layout params again so the view lays out anew. The animator must produce Integer
 * values, or the cast throws.
 */
package cn.lansatia.hichat.ui.discover2;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final ProfileFragment expandListener;

	HeightAnimatorListener(final ProfileFragment expandListener){
		this.expandListener = expandListener;
	}


	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int val = (Integer) animation.getAnimatedValue();
		ViewGroup.LayoutParams layoutParams = expandListener.signInCalendarLayout.getLayoutParams();
		layoutParams.height = val;
		expandListener.signInCalendarLayout.setLayoutParams(layoutParams);
	}
}
