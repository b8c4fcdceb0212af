/*
 * Builds the clip screen from a ClipZoomImageView with a mask drawn over it. The constructor works
 * out the square's side padding and gives it to the image view, so both use the same square.
 * dispatchDraw then paints the dimmed border and the outline after the children, and
 * getClippedBitmap hands the cut to the image view.
 */
package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The clip screen's frame: the zoomable picture, with everything outside the centred clip square
 * dimmed and the square outlined.
 */
public class ClipImageLayout extends FrameLayout {

	public final ClipZoomImageView imageView;
	private final int horizontalPadding;
	private final Paint dimPaint = new Paint();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ClipImageLayout(Context context) {
		this(context, null);
	}

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// For example, at density 2 the padding is 40px, so on a 720px-wide layout the square's
		// side is 640px.
		horizontalPadding = (int) (20 * density);
		imageView = new ClipZoomImageView(context);
		imageView.setHorizontalPadding(horizontalPadding);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dimPaint.setColor(0xAA000000);
		borderPaint.setColor(0xFFFFFFFF);
		borderPaint.setStyle(Paint.Style.STROKE);
		// A stroke width of one density unit gives a 1dp outline.
		borderPaint.setStrokeWidth(density);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The children draw first, so the mask lies over the picture.
		super.dispatchDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int side = width - 2 * horizontalPadding;
		// The square is centred vertically: a 1280px-high layout with a 640px side gives a top of
		// 320.
		int top = (height - side) / 2;
		// The four strips (above, below, left, right) tile the area around the square without
		// overlapping, so no part is dimmed twice.
		canvas.drawRect(0, 0, width, top, dimPaint);
		canvas.drawRect(0, top + side, width, height, dimPaint);
		canvas.drawRect(0, top, horizontalPadding, top + side, dimPaint);
		canvas.drawRect(width - horizontalPadding, top, width, top + side, dimPaint);
		canvas.drawRect(horizontalPadding, top, width - horizontalPadding, top + side, borderPaint);
	}

	/** The picture inside the square, as shown. */
	public Bitmap getClippedBitmap() {
		return imageView.clip();
	}
}
