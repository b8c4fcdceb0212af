/*
 * Hides ChatActivity's top guide layout when the animation it listens to ends. The start and
 * repeat callbacks do nothing.
 */
package cn.lansatia.hichat.ui;

import android.view.View;
import android.view.animation.Animation;

class HiGuideAnimationListener implements Animation.AnimationListener {

    /**
     * The layout is read from this activity each time, so it must be set before the animation
     * ends.
     */
    final ChatActivity activity;

    HiGuideAnimationListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The guide has faded out: it is hidden.
        activity.hiGuideLayoutTop.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
