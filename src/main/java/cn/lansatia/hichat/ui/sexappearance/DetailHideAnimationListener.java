package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;
import android.view.animation.Animation;

class DetailHideAnimationListener implements Animation.AnimationListener {

    final SexAppearanceDetailActivity activity;

    DetailHideAnimationListener(final SexAppearanceDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The bar is hidden once the fade-out ends, so it stays visible while it fades.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
