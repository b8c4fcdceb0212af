/*
 * Detector contract: take touch events, report gestures to a listener, and tell whether one is
 * ongoing.
 */
package cn.lansatia.hichat.ui.image.zoom.gesture;

import android.view.MotionEvent;

public abstract interface GestureDetector2 {
    public abstract void setOnGestureListener(OnGestureListener listener);
    public abstract boolean isInProgress();
    public abstract boolean onTouchEvent(MotionEvent ev);
}
