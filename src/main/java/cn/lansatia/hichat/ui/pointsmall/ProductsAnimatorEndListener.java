/*
 * Hides the products screen's category overlay when its animator ends. The start, cancel and
 * repeat callbacks do nothing.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.animation.Animator;

class ProductsAnimatorEndListener implements Animator.AnimatorListener {

    final ProductsActivity activity;

    ProductsAnimatorEndListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.hideCategoryOverlay();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Do nothing
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // Do nothing
    }
}
