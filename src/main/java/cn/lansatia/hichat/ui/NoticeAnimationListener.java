/*
 * Hides ChatActivity's notice layout when the animation it listens to ends. The start and repeat
 * callbacks do nothing.
 */
package cn.lansatia.hichat.ui;

import android.view.View;
import android.view.animation.Animation;

class NoticeAnimationListener implements Animation.AnimationListener {

    /**
     * The layout is read from this activity each time, so it must be set before the animation
     * ends.
     */
    final ChatActivity activity;

    NoticeAnimationListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The notice has faded out: it is hidden.
        activity.noticeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
