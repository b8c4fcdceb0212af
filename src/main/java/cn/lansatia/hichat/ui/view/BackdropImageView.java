package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A backdrop picture with a scrim colour laid over it, so that text on top stays readable.
 */
public class BackdropImageView extends ImageView {

	private int scrimColor;

	public BackdropImageView(Context context) {
		super(context);
	}

	public BackdropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrimColor(int color) {
		scrimColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (scrimColor != 0) {
			canvas.drawColor(scrimColor);
		}
	}
}
