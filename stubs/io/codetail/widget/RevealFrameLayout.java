package io.codetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for CircularReveal's frame layout: holds the radius of the reveal running on its child. */
public class RevealFrameLayout extends FrameLayout {

	private float revealRadius;

	public RevealFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public float getRevealRadius() {
		return revealRadius;
	}

	public void setRevealRadius(float radius) {
		revealRadius = radius;
	}
}
