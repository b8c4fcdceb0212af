/*
 * Drives the category container's height from a ValueAnimator by writing each animated value into
 * the container's layout params.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ProductsHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ProductsActivity activity;

    ProductsHeightUpdateListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, or this cast throws. The params are set again
        // so that the new height causes a relayout, for example stepping from 0 to 480 px across
        // the frames.
        int top = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams params = activity.categoryContainer.getLayoutParams();
        params.height = top;
        activity.categoryContainer.setLayoutParams(params);
    }
}
