/*
 * Plays the slide-up animation of the more-popup once its content has been laid out and its height
 * is known.
 */
package cn.lansatia.hichat.ui;

import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

class TopicAnimationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final TopicActivity activity;

  TopicAnimationLayoutListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    // Removing itself first makes it run once per registration.
    activity.popupView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    // The animation is built once and reused, so later shows slide from the first measured height.
    // For example, 400 px of content moves from 400 px below into place over 300 ms.
    if (activity.showAnimation == null) {
      // slide the popup content up from below its own height
      activity.showAnimation = new TranslateAnimation(0, 0,
          activity.popupContent.getHeight(), 0.0f);
      activity.showAnimation.setRepeatCount(0);
      activity.showAnimation.setDuration(300);
    }
    activity.popupContent.startAnimation(activity.showAnimation);
  }
}
