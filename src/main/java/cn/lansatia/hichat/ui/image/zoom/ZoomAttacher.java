/*
 * Builds the picture's matrix from two parts: a fitting matrix set by update() and a user matrix
 * that pinch, drag, double tap and fling change. The constructor makes the attacher the view's
 * touch and layout listener, switches the view to matrix scaling and fits once. onTouch feeds each
 * event to a tap detector and to a scale and drag detector. Their callbacks change the user matrix
 * and then call checkAndDisplay. checkAndDisplay pulls the picture back into the view, records
 * whether it touches the left or right edge, and pushes the combined matrix to the view. A fling
 * runs as a posted runnable that steps the same matrix each frame until its scroller ends or the
 * next finger down cancels it.
 */
package cn.lansatia.hichat.ui.image.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.lansatia.hichat.ui.image.zoom.gesture.GestureDetector2;
import cn.lansatia.hichat.ui.image.zoom.gesture.GestureDetectorFactory;
import cn.lansatia.hichat.ui.image.zoom.gesture.OnGestureListener;
import cn.lansatia.hichat.ui.image.zoom.scroller.ScrollerBase;

/**
 * Makes an ImageView zoomable: pinch to zoom (1x to 3x), drag and fling when zoomed, double tap
 * to zoom in and out, single taps to the tap listener. The picture starts fitted in the view;
 * call update() after the picture changes. While the picture is at an edge, sideways drags are
 * left to the parent, so that a pager can still turn.
 */
public class ZoomAttacher implements View.OnTouchListener, OnGestureListener, ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Zoom limits and the middle double tap step, measured on suppMatrix alone, so 1 means the
	 * fitted size.
	 */
	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3.0f;

	private final ImageView imageView;
	private final GestureDetector2 scaleDragDetector;
	private final GestureDetector tapDetector;
	/** Fits the picture in the view; the user's zoom and drag go on top of it. */
	private final Matrix baseMatrix = new Matrix();
	/**
	 * The user's zoom and pan, applied after baseMatrix. drawMatrix is scratch that getDrawMatrix
	 * overwrites on every call.
	 */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Scratch array that getScale reads the matrix into.
	 */
	private final float[] values = new float[9];
	private OnImageTapListener tapListener;
	private FlingRunnable flingRunnable;
	/**
	 * Set only by checkAndDisplay. Both are true while the picture is no wider than the view.
	 */
	private boolean atLeftEdge;
	private boolean atRightEdge;
	/**
	 * The last view size onGlobalLayout saw. Both start at 0, so the first layout with a real size
	 * triggers update().
	 */
	private int lastWidth;
	private int lastHeight;

	public ZoomAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		// When the view has not been laid out yet, its width is 0 and the update() below leaves
		// baseMatrix at identity. The layout callback fits the picture once the size is known.
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		// The view applies setImageMatrix only with the MATRIX scale type.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		scaleDragDetector = GestureDetectorFactory.create(imageView.getContext(), this);
		tapDetector = new GestureDetector(imageView.getContext(), new TapListener());
		update();
	}

	public void setOnImageTapListener(OnImageTapListener listener) {
		tapListener = listener;
	}

	/** Fits the current picture in the view again and drops the user's zoom. */
	public void update() {
		Drawable d = imageView.getDrawable();
		int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		baseMatrix.reset();
		suppMatrix.reset();
		// A missing drawable, a zero-size view or a drawable with no intrinsic size leaves both
		// matrices at identity. Example: a 2000x1000 picture in a 1000x1000 view is scaled by 0.5
		// to 1000x500 and moved down 250.
		if (d != null && width > 0 && height > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF source = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF target = new RectF(0, 0, width, height);
			baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
		}
		imageView.setImageMatrix(getDrawMatrix());
	}

	private Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	/**
	 * Reads only the x scale. onScale and zoomTo always scale x and y by the same factor, so this
	 * equals the user's zoom.
	 */
	private float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * The drawable's bounds in view coordinates after both matrices, or null with no drawable.
	 */
	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getDrawMatrix().mapRect(rect);
		return rect;
	}

	/** Keeps the picture on screen (centred where smaller than the view) and shows it. */
	private void checkAndDisplay() {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		int width = imageView.getWidth();
		int height = imageView.getHeight();
		float dx = 0;
		float dy = 0;
		// Example: in a 1000-tall view, a picture 600 tall with its top at 100 gets dy = 200 - 100
		// = 100, which centres it. A taller picture only has a gap at its top or bottom closed.
		if (rect.height() <= height) {
			dy = (height - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < height) {
			dy = height - rect.bottom;
		}
		if (rect.width() <= width) {
			dx = (width - rect.width()) / 2 - rect.left;
			atLeftEdge = true;
			atRightEdge = true;
		} else {
			if (rect.left >= 0) {
				dx = -rect.left;
			} else if (rect.right <= width) {
				dx = width - rect.right;
			}
			// The flags use the corrected position. Example: left at 50, width 1500, view 1000
			// gives dx = -50, so atLeftEdge is true and atRightEdge is false.
			atLeftEdge = rect.left + dx >= 0;
			atRightEdge = rect.right + dx <= width;
		}
		suppMatrix.postTranslate(dx, dy);
		imageView.setImageMatrix(getDrawMatrix());
	}

	private void zoomTo(float scale, float focusX, float focusY) {
		// The factor is relative to the current zoom, so the result is the absolute scale.
		// Example: going from 1.75 to 3 multiplies by about 1.714 about the focus point.
		float factor = scale / getScale();
		suppMatrix.postScale(factor, factor, focusX, focusY);
		checkAndDisplay();
	}

	@Override
	public void onDrag(float dx, float dy) {
		// While a pinch is in progress, drags are ignored and only onScale moves the picture.
		if (scaleDragDetector.isInProgress()) {
			return;
		}
		suppMatrix.postTranslate(dx, dy);
		checkAndDisplay();
		// At an edge, a sideways drag towards it goes back to the parent (a pager turns).
		ViewParent parent = imageView.getParent();
		// dx is at least 1 when the finger moves right, which pulls the left side in. Passing
		// false lets the parent intercept again, undoing the request made on ACTION_DOWN.
		if (parent != null && Math.abs(dx) > Math.abs(dy)
				&& ((atLeftEdge && dx >= 1f) || (atRightEdge && dx <= -1f))) {
			parent.requestDisallowInterceptTouchEvent(false);
		}
	}

	@Override
	public void onScale(float scaleFactor, float x, float y) {
		float scale = getScale();
		// At 3 only shrinking gets through, and at 1 only growing. Example: scale 2.8 times 1.2 is
		// 3.36, which is clamped to 3.
		if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE || scaleFactor > 1f)) {
			float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
			zoomTo(target, x, y);
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		flingRunnable = new FlingRunnable();
		flingRunnable.fling(rect, imageView.getWidth(), imageView.getHeight(), (int) velocityX, (int) velocityY);
		imageView.post(flingRunnable);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (imageView.getDrawable() == null) {
			return false;
		}
		// The parent is kept from intercepting until onDrag hands the drag back. A running fling
		// stops, so the finger takes hold of the picture.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			ViewParent parent = v.getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			if (flingRunnable != null) {
				flingRunnable.cancel();
				flingRunnable = null;
			}
		}
		// Both detectors see every event, and returning true claims the whole gesture.
		tapDetector.onTouchEvent(ev);
		scaleDragDetector.onTouchEvent(ev);
		return true;
	}

	@Override
	public void onGlobalLayout() {
		// A new view size fits the picture again.
		if (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight) {
			lastWidth = imageView.getWidth();
			lastHeight = imageView.getHeight();
			update();
		}
	}

	private class TapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (tapListener != null) {
				tapListener.onImageTap(imageView, e.getX(), e.getY());
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			float scale = getScale();
			// Steps through 1.75, then 3, then back to 1. Example: at 2 the next step is 3, and at
			// 3 it is 1.
			float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
			zoomTo(target, e.getX(), e.getY());
			return true;
		}
	}

	/** Moves the picture along a fling, one frame at a time. */
	private class FlingRunnable implements Runnable {
		private final ScrollerBase scroller = ScrollerBase.getScroller(imageView.getContext());
		private int currentX;
		private int currentY;

		void fling(RectF rect, int viewWidth, int viewHeight, int velocityX, int velocityY) {
			// The scroll position is how far the picture's left and top lie off screen. Example:
			// left at -300 and width 1500 in a 1000-wide view give startX 300 and maxX 500.
			int startX = Math.round(-rect.left);
			int startY = Math.round(-rect.top);
			int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
			int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
			currentX = startX;
			currentY = startY;
			if (maxX > 0 || maxY > 0) {
				scroller.fling(startX, startY, velocityX, velocityY, 0, maxX, 0, maxY, 0, 0);
			}
		}

		void cancel() {
			scroller.forceFinished(true);
		}

		@Override
		public void run() {
			if (scroller.isFinished() || !scroller.computeScroll()) {
				return;
			}
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			// The scroll position grows as the picture moves left, so the translation is old minus
			// new. Example: 300 to 340 moves the picture by -40.
			suppMatrix.postTranslate(currentX - x, currentY - y);
			checkAndDisplay();
			currentX = x;
			currentY = y;
			// Reposts every 16 ms until the scroller finishes or computeScroll returns false.
			imageView.postDelayed(this, 16);
		}
	}
}
