/*
 * Tracks the slide-out animation of the product detail popup. A flag is set while the animation
 * runs, and when it ends the popup is dismissed and the activity's reference to it is cleared.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.animation.Animation;

class ProductDetailAnimationListener implements Animation.AnimationListener {

    final ProductDetailActivity activity;

    ProductDetailAnimationListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.popupAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.popupAnimating = false;
        activity.popupWindow.dismiss();
        // The reference is cleared after dismiss, so this field is null once the popup has closed
        // this way.
        activity.popupWindow = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }
}
