/*
 * Hides ChatActivity's panel when the animation it listens to ends. The start and repeat callbacks
 * do nothing.
 */
package cn.lansatia.hichat.ui;

import android.view.View;
import android.view.animation.Animation;

class HiStatusAnimationListener implements Animation.AnimationListener {

    /**
     * The panel is read from this activity each time, so it must be set before the animation ends.
     */
    final ChatActivity activity;

    HiStatusAnimationListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The status has faded out: the panel is hidden.
        activity.hiPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
