package cn.lansatia.hichat.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class MainSlideAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;

    /**
     * Constructor
     */
    MainSlideAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Set a timestamp id representing the open reveal event
     */
    @Override
    public void onAnimationStart(Animation arg0){
        // A nonzero time marks a reveal as pending. MainRevealListenerB acts only while it is
        // nonzero, and MainOpenSexAppearanceTask resets it to 0.
        activity.pendingRevealId = System.currentTimeMillis();
        activity.revealContainer.setX((float) activity.screenWidth - 1);
    }

    /**
     * Move the reveal container into place, hide the side panel and
     * schedule the follow-up task
     */
    @Override
    public void onAnimationEnd(Animation arg0){
        TranslateAnimation translate = new TranslateAnimation(0f, 0f, 0f, 0f);
        activity.revealContainer.setAnimation(translate);
        activity.revealContainer.setX(0f);
        activity.revealView.setmIsAnimating(false);
        activity.sidePanel.setVisibility(View.GONE);

        // Registration opens 200 ms after the container moves to x 0 and the side panel is hidden.
        activity.handler.postDelayed(new MainSlideEndTask(this), 200);
    }

    /**
     * Do nothing
     */
    @Override
    public void onAnimationRepeat(Animation arg0){
    }
}
