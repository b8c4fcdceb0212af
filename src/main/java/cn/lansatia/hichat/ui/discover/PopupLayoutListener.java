/*
 * Runs once after the popup's first layout, removing itself so it does not fire again, then slides
 * popupContent up from below by its measured height over 300 ms.
 */
package cn.lansatia.hichat.ui.discover;

import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DiscoverNearbyActivity activity;

    PopupLayoutListener(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.popupView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (activity.enterAnimation == null) {
            // Created once, so it keeps the first measured height.
            activity.enterAnimation = new TranslateAnimation(0, 0, activity.popupContent.getHeight(), 0);
            activity.enterAnimation.setRepeatCount(0);
            activity.enterAnimation.setDuration(300);
        }
        activity.popupContent.startAnimation(activity.enterAnimation);
    }

}
