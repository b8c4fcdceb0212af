/*
 * Makes the detail page's bottom bar visible as soon as the watched animation starts, so the bar
 * is on screen for the whole animation and not only after it.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;
import android.view.animation.Animation;

class DetailAnimationStartListener implements Animation.AnimationListener {

    final SexAppearanceDetailActivity activity;

    DetailAnimationStartListener(final SexAppearanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.bottomBar.setVisibility(View.VISIBLE);
    }

}
