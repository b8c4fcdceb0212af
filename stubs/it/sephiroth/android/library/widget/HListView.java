package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the HListView library's horizontal list view: see {@link AbsHListView}. */
public class HListView extends AbsHListView {

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	/** Gap between two items, in pixels. */
	public void setDividerWidth(int width) {
		spacing = width;
		requestLayout();
	}
}
