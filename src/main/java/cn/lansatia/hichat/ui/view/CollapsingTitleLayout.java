package cn.lansatia.hichat.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The title area over a card's backdrop. Its height follows the list header as it is pulled
 * (applyHeight) and springs back with it (animateHeight); it never gets lower than the height set
 * with setLayoutHeight.
 */
public class CollapsingTitleLayout extends FrameLayout {

	private int minHeight;
	private ValueAnimator animator;

	public CollapsingTitleLayout(Context context) {
		super(context);
	}

	public CollapsingTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The resting height, in dp. */
	public void setLayoutHeight(int heightDp) {
		minHeight = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
		applyHeight(minHeight);
	}

	/** Sets the height in pixels, not below the resting height. */
	public void applyHeight(int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null) {
			return;
		}
		params.height = Math.max(minHeight, height);
		setLayoutParams(params);
	}

	/** Animates the height by this change, in pixels (negative while collapsing), over 400 ms. */
	public void animateHeight(int change) {
		if (animator != null) {
			animator.cancel();
		}
		int from = getLayoutParams() == null ? getHeight() : getLayoutParams().height;
		animator = ValueAnimator.ofInt(from, from + change);
		animator.setDuration(400);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				applyHeight((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}
}
