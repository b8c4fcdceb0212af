package cn.lansatia.hichat_lib.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows or shrinks the target's height from startHeight to endHeight, letting the text show as
 * many lines as fit, and fading the text in when the view fades.
 */
class ExpandCollapseAnimation extends Animation {

	private final ExpandableTextView owner;
	private final View target;
	private final int startHeight;
	private final int endHeight;

	ExpandCollapseAnimation(ExpandableTextView owner, View target, int startHeight, int endHeight) {
		this.owner = owner;
		this.target = target;
		this.startHeight = startHeight;
		this.endHeight = endHeight;
		setDuration(owner.animDuration);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		int height = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
		owner.contentView.setMaxHeight(height - owner.extraOffset);
		if (owner.animTransparent) {
			ExpandableTextView.setViewAlpha(owner.contentView,
					owner.animAlphaStart + interpolatedTime * (1.0f - owner.animAlphaStart));
		}
		target.getLayoutParams().height = height;
		target.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
