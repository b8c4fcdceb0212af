/*
 * Moves and resizes an image from one ValueAnimator: each frame sets the target's position and its
 * square size from the animated x value.
 */
package cn.lansatia.hichat.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

class SmoothImageAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final SmoothImageActivity activity;
    private final int startX;
    private final int startY;
    private final int endY;
    private final int baseSize;
    private final View target;

    SmoothImageAnimatorListener(SmoothImageActivity activity, int startX, int startY, int endY, int baseSize, View target) {
        this.activity = activity;
        this.startX = startX;
        this.startY = startY;
        this.endY = endY;
        this.baseSize = baseSize;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast fails.
        int animatedValue = (Integer) animation.getAnimatedValue();
        // Top is interpolated from startY when the value is 0 to endY when it equals startX, and
        // the size grows by 2 for each pixel below startX. With startX 100, startY 400, endY 200,
        // baseSize 300 and value 50, top is 300 and size is 400. startX must not be zero.
        int topMargin = (int) ((1 - (float) animatedValue / (float) this.startX) * (this.startY - this.endY)) + this.endY;
        int animatedSize = this.baseSize + (this.startX - animatedValue) * 2;
        target.setX(animatedValue);
        target.setY(topMargin);
        // The target's layout params must be LinearLayout.LayoutParams; requestLayout makes the
        // new size take effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) target.getLayoutParams();
        params.width = animatedSize;
        params.height = animatedSize;
        target.requestLayout();
    }
}
