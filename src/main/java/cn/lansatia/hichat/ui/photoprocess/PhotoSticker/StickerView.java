/*
 * Keeps one bitmap and a matrix that places it in view coordinates. setSticker resets the matrix
 * to a centred fit. The pinch callback scales the matrix about the focus point, and one-finger
 * moves translate it. onDraw and drawSticker share the drawing, so a caller can render the sticker
 * onto another canvas of the view's size at the same place.
 */
package cn.lansatia.hichat.ui.photoprocess.PhotoSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Overlay on the photo that shows one sticker, centred at first. One finger moves it and two
 * fingers scale it.
 */
public class StickerView extends View {

    private Bitmap sticker;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Last position of the single tracked finger, used to get each move's delta.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /**
     * Shows the sticker in the middle, at most half as wide as the view.
     */
    public void setSticker(Bitmap bitmap) {
        sticker = bitmap;
        matrix.reset();
        // With no width yet, the matrix stays at identity and the bitmap is drawn full size at the
        // top left. Example: in a 1000-wide view, an 800-wide bitmap is scaled by 0.625 to 500 and
        // placed at x 250.
        if (bitmap != null && getWidth() > 0) {
            float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        }
        invalidate();
    }

    public void clearSticker() {
        setSticker(null);
    }

    /**
     * Draws the sticker where it stands onto a canvas of the view's size.
     */
    public void drawSticker(Canvas canvas) {
        if (sticker != null && !sticker.isRecycled()) {
            canvas.drawBitmap(sticker, matrix, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSticker(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no sticker, returning false lets the touch reach the views below.
        if (sticker == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() == 1) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // During ACTION_POINTER_UP the leaving finger is still counted. Example: with two
            // fingers, if index 0 leaves, index 1 takes over, so the next move does not jump.
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
        }
        return true;
    }
}
