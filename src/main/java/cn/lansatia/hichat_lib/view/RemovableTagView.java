package cn.lansatia.hichat_lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A tag that can be marked removable: it then shows a small cross at its right end, and a tap on
 * it removes it from its editable group.
 */
public class RemovableTagView extends TagView {

	private boolean removable;
	private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RemovableTagView(Context context) {
		this(context, null);
	}

	public RemovableTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		crossPaint.setColor(TAG_COLOR);
		crossPaint.setStrokeWidth(dp(1.5f));
	}

	public void setRemovable(boolean removable) {
		this.removable = removable;
		// Room for the cross on the right.
		setPadding(getPaddingLeft(), getPaddingTop(), removable ? dp(22) : dp(10), getPaddingBottom());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (removable && !isInputMode()) {
			float half = dp(3.5f);
			float cx = getScrollX() + getWidth() - dp(12);
			float cy = getScrollY() + getHeight() / 2f;
			canvas.drawLine(cx - half, cy - half, cx + half, cy + half, crossPaint);
			canvas.drawLine(cx - half, cy + half, cx + half, cy - half, crossPaint);
		}
	}
}
