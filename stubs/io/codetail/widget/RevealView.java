package io.codetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the reveal view of this CircularReveal build: a plain view (its look comes from the
 * layout) that the platform reveal clips; the app marks whether a reveal runs on it.
 */
public class RevealView extends View {

	public RevealView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmIsAnimating(boolean animating) {
	}
}
