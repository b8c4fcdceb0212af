/*
 * Tracks the slide-out animation of the bottom popup on the product detail screen. A flag is set
 * while the animation runs, and when it ends the popup is dismissed and the activity's reference
 * to it is cleared.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.animation.Animation;

class ProductDetailBottomAnimationListener implements Animation.AnimationListener {

    final ProductDetailActivity activity;

    ProductDetailBottomAnimationListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.bottomAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomAnimating = false;
        activity.bottomPopup.dismiss();
        // The reference is cleared after dismiss, so this field is null once the bottom popup has
        // closed this way.
        activity.bottomPopup = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }
}
