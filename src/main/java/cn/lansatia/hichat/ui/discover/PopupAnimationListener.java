/*
 * Tracks the popup exit animation. animating blocks togglePopup while it runs, and at the end the
 * window is dismissed and set to null so the next toggle builds a new one.
 */
package cn.lansatia.hichat.ui.discover;

import android.view.animation.Animation;

class PopupAnimationListener implements Animation.AnimationListener {
    final DiscoverNearbyActivity activity;

    PopupAnimationListener(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animating = false;
        activity.popupWindow.dismiss();
        activity.popupWindow = null;
    }
}
