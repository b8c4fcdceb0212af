/*
 * Ends the category overlay's animation. The overlay's animation is cleared and the overlay
 * hidden, then the ViewPager moves to the selected category if that index is valid.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;
import android.view.animation.Animation;

class ProductsTabAnimationListener implements Animation.AnimationListener {

    final ProductsActivity activity;

    ProductsTabAnimationListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.categoryOverlay.clearAnimation();
        activity.categoryOverlay.setVisibility(View.GONE);
        // The range check skips the page change for -1 or for an index past the loaded categories,
        // for example index 5 when there are 3 categories.
        if (activity.selectedIndex >= 0 && activity.selectedIndex < activity.categories.size())
            activity.viewPager.setCurrentItem(activity.selectedIndex);
    }
}
