package io.codetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for CircularReveal's frame layout: clips the child that a reveal runs on to the
 * reveal's circle, and holds its radius.
 */
public class RevealFrameLayout extends FrameLayout {

	private final Path circle = new Path();
	private View revealed;
	private int centerX, centerY;
	private float revealRadius;

	public RevealFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public float getRevealRadius() {
		return revealRadius;
	}

	/** The circle around (centerX, centerY) of child that the child is clipped to. */
	public void setReveal(View child, int centerX, int centerY, float radius) {
		revealed = child;
		this.centerX = centerX;
		this.centerY = centerY;
		revealRadius = radius;
		invalidate();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child != revealed) {
			return super.drawChild(canvas, child, drawingTime);
		}
		int saved = canvas.save();
		circle.reset();
		circle.addCircle(child.getLeft() + centerX, child.getTop() + centerY, revealRadius, Path.Direction.CW);
		canvas.clipPath(circle);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(saved);
		return more;
	}
}
