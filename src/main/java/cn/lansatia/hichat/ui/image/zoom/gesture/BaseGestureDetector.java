/*
 * Turns a raw touch stream into drag and fling callbacks on an OnGestureListener. A DOWN event
 * records the start point and opens a VelocityTracker. MOVE events become drags once the finger
 * has moved at least touchSlop, and each drag event reports its delta and becomes the new
 * reference point. An UP event turns the tracked velocity into a fling if it is fast enough, and
 * UP or CANCEL releases the tracker. Subclasses change which pointer is read by overriding
 * getActiveX and getActiveY.
 */
package cn.lansatia.hichat.ui.image.zoom.gesture;

import android.content.Context;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BaseGestureDetector implements GestureDetector2
{
    /**
     * Set through setOnGestureListener. onTouchEvent calls it without a null check once a drag or
     * fling occurs, so it must be set before such events arrive.
     */
    protected OnGestureListener listener;
    private VelocityTracker velocityTracker;
    private boolean isDragging;

    /**
     * Reference point for the next drag delta. PointerGestureDetector also writes these when the
     * active pointer changes.
     */
    float lastMotionX;
    float lastMotionY;
    final float touchSlop;
    final float minimumFlingVelocity;

    public void setOnGestureListener(OnGestureListener onGestureListener)
    {
        this.listener = onGestureListener;
    }

    public BaseGestureDetector(Context context)
    {
        ViewConfiguration localViewConfiguration = ViewConfiguration.get(context);
        this.minimumFlingVelocity = localViewConfiguration.getScaledMinimumFlingVelocity();
        this.touchSlop = localViewConfiguration.getScaledTouchSlop();
    }

    /**
     * Hook for subclasses to choose whose coordinates are used; here it is the event's first
     * pointer.
     */
    float getActiveX(MotionEvent motionEvent)
    {
        return motionEvent.getX();
    }

    float getActiveY(MotionEvent motionEvent)
    {
        return motionEvent.getY();
    }

    public boolean isInProgress()
    {
        return false;
    }

    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN: {
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null)
                    velocityTracker.addMovement(motionEvent);
                else {
                    Log.i("CupcakeGestureDetector", "Velocity tracker is null");
                }

                lastMotionX = getActiveX(motionEvent);
                lastMotionY = getActiveY(motionEvent);
                isDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float f1 = getActiveX(motionEvent);
                float f2 = getActiveY(motionEvent);
                float f3 = f1 - lastMotionX;
                float f4 = f2 - lastMotionY;
                // Once the slop is crossed, the flag stays set until the next DOWN. Example: a
                // move of (3, 4) from the start gives a distance of 5, which starts a drag when
                // touchSlop is 5 or less.
                if (!isDragging)
                    isDragging = FloatMath.sqrt(f3 * f3 + f4 * f4) >= touchSlop;

                // The start point is kept until the slop is crossed, so the first onDrag delta
                // includes the whole slop distance. After that, each delta is measured from the
                // previous reported point.
                if (isDragging){
                    listener.onDrag(f3, f4);
                    lastMotionX = f1;
                    lastMotionY = f2;
                    if (velocityTracker != null){
                        velocityTracker.addMovement(motionEvent);
                    }

                }

                break;
            }
            case MotionEvent.ACTION_UP:{
                if (isDragging && velocityTracker != null){
                    lastMotionX = getActiveX(motionEvent);
                    lastMotionY = getActiveY(motionEvent);

                    velocityTracker.addMovement(motionEvent);
                    // 1000 gives velocities in pixels per second, the same unit as
                    // minimumFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);

                    float f1 = this.velocityTracker.getXVelocity();
                    float f2 = this.velocityTracker.getYVelocity();

                    // The faster axis decides. Velocities of (-120, 900) give 900, which flings if
                    // minimumFlingVelocity is 900 or less.
                    float f3 = Math.max(Math.abs(f1), Math.abs(f2));
                    if (f3 >= this.minimumFlingVelocity)
                    {
                        // Velocities are passed negated, so the listener gets the opposite sign of
                        // the finger's motion.
                        listener.onFling(lastMotionX, lastMotionY, -f1, -f2);
                    }
                }

                // A new tracker is obtained on every DOWN, so it is recycled and cleared on every
                // UP or CANCEL.
                if (velocityTracker != null){
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null){
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

        return true;
    }
}
