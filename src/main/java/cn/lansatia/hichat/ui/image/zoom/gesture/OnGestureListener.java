/*
 * Callbacks a detector sends to its user: drag deltas, a scale factor with its focus point, and a
 * fling's start point and velocity.
 */
package cn.lansatia.hichat.ui.image.zoom.gesture;

public abstract interface OnGestureListener {
    public abstract void onDrag(float dx, float dy);
    public abstract void onScale(float scaleFactor, float x, float y);
    public abstract void onFling(float startX, float startY, float velocityX, float velocityY);
}
