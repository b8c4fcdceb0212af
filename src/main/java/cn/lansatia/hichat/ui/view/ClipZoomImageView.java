/*
 * Keeps one matrix, scaleMatrix, as the only record of where the picture sits and how large it is.
 * fitImage sets it after layout, and pinches (onScale) and drags (onTouchEvent) change it. After
 * each change, checkBorder pulls the picture back over the square. Double taps go to
 * ZoomGestureListener, which is given this view. The scale stays between initScale and four times
 * initScale. horizontalPadding must match the surrounding mask before layout, and clip() renders
 * the view and cuts out the square.
 */
package cn.lansatia.hichat.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture of the clip screen: it can be dragged, pinched and double-tapped, but always keeps
 * the clip square (the width less horizontalPadding on each side, centred) covered. clip() returns
 * what the square shows.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

	/**
	 * Being static, it is shared by every instance; each fitImage overwrites it with twice that
	 * picture's initScale.
	 */
	static float midScale = 2.0F;
	/**
	 * A factor on initScale, not an absolute scale.
	 */
	private static final float MAX_SCALE = 4.0F;

	/** The scale at which the picture just covers the square; zooming out stops there. */
	float initScale = 1.0F;
	final Matrix scaleMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private int horizontalPadding;
	/**
	 * Stays false until fitImage has run with a drawable and a non-zero size; a new bitmap clears
	 * it, so the next layout fits again.
	 */
	private boolean fitted;
	private float lastX;
	private float lastY;
	/**
	 * The finger count of the previous event, 0 between gestures; when it changes, the drag anchor
	 * resets, so adding or lifting a finger does not make the picture jump.
	 */
	private int lastPointerCount;

	public ClipZoomImageView(Context context) {
		this(context, null);
	}

	public ClipZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
		gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
	}

	public void setHorizontalPadding(int padding) {
		horizontalPadding = padding;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitted = false;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!fitted || changed) {
			fitImage();
		}
	}

	/** Scales the picture to just cover the square and centres it. */
	private void fitImage() {
		Drawable d = getDrawable();
		int width = getWidth();
		int height = getHeight();
		// Returns without setting fitted, so a later layout tries again once the view and the
		// drawable have sizes.
		if (d == null || width == 0 || height == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		fitted = true;
		int side = width - 2 * horizontalPadding;
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		// max lets the shorter side cover the square: a 1000×500 picture and a 640px side give
		// max(0.64, 1.28) = 1.28, which makes it 1280×640.
		initScale = Math.max(side * 1.0F / dw, side * 1.0F / dh);
		midScale = initScale * 2;
		scaleMatrix.reset();
		// The picture is centred in the view first, then scaled around the view's centre, so it
		// stays centred.
		scaleMatrix.postTranslate((width - dw) / 2F, (height - dh) / 2F);
		scaleMatrix.postScale(initScale, initScale, width / 2F, height / 2F);
		setImageMatrix(scaleMatrix);
	}

	/**
	 * Reads MSCALE_X alone, which works because only uniform scales and translations are ever
	 * posted.
	 */
	final float getScale() {
		scaleMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	private RectF getMatrixRect() {
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			scaleMatrix.mapRect(rect);
		}
		return rect;
	}

	/** Moves the picture back so that it covers the clip square again. */
	void checkBorder() {
		RectF rect = getMatrixRect();
		int width = getWidth();
		int height = getHeight();
		int side = width - 2 * horizontalPadding;
		float squareLeft = horizontalPadding;
		float squareTop = (height - side) / 2F;
		float dx = 0;
		float dy = 0;
		// The edges are pulled back only when the picture is at least as wide as the square; a
		// narrower one is not moved sideways.
		if (rect.width() >= side) {
			if (rect.left > squareLeft) {
				dx = squareLeft - rect.left;
			}
			if (rect.right < squareLeft + side) {
				dx = squareLeft + side - rect.right;
			}
		}
		if (rect.height() >= side) {
			if (rect.top > squareTop) {
				dy = squareTop - rect.top;
			}
			if (rect.bottom < squareTop + side) {
				dy = squareTop + side - rect.bottom;
			}
		}
		scaleMatrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (getDrawable() == null) {
			return true;
		}
		float scale = getScale();
		float factor = detector.getScaleFactor();
		// It acts only when zooming in below the maximum or out above the minimum; a pinch that
		// pushes past a limit it already sits on is ignored.
		if ((scale < MAX_SCALE * initScale && factor > 1.0F) || (scale > initScale && factor < 1.0F)) {
			// Keep within initScale .. MAX_SCALE * initScale.
			if (factor * scale < initScale) {
				// For example, initScale 1, scale 1.2 and factor 0.5 give 0.6, below 1, so the
				// factor becomes 1/1.2 and the scale lands exactly on 1.
				factor = initScale / scale;
			}
			if (factor * scale > MAX_SCALE * initScale) {
				factor = MAX_SCALE * initScale / scale;
			}
			scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			// Scaling about the fingers can uncover the square, so the border check runs before
			// the matrix is applied.
			checkBorder();
			setImageMatrix(scaleMatrix);
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the gesture detector reports the event handled, neither the pinch nor the drag sees
		// it.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		// Its result is ignored, so pinch and drag run on the same events.
		scaleDetector.onTouchEvent(event);
		// Drags follow the centre of all fingers; a change in their number restarts from there.
		float x = 0;
		float y = 0;
		int count = event.getPointerCount();
		for (int i = 0; i < count; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= count;
		y /= count;
		if (count != lastPointerCount) {
			lastX = x;
			lastY = y;
			lastPointerCount = count;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (getDrawable() != null) {
					scaleMatrix.postTranslate(x - lastX, y - lastY);
					checkBorder();
					setImageMatrix(scaleMatrix);
				}
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Reset to 0 so that the first event of the next gesture sets a fresh anchor.
				lastPointerCount = 0;
				break;
		}
		// Always consumed, so the view keeps receiving the whole gesture.
		return true;
	}

	/**
	 * What the clip square shows, as a new bitmap of the square's size in screen pixels.
	 */
	public Bitmap clip() {
		// Renders the whole view as displayed, so the cut matches the on-screen square at screen
		// resolution, not at the source bitmap's.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		int side = getWidth() - 2 * horizontalPadding;
		Bitmap clipped = Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - side) / 2, side, side);
		// createBitmap can return the source itself when the cut covers all of it, so the full
		// bitmap is recycled only when a new one was made.
		if (clipped != bitmap) {
			bitmap.recycle();
		}
		return clipped;
	}
}
