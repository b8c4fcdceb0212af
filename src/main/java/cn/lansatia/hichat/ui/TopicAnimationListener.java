/*
 * Tracks the more-popup's dismiss animation: dismissing is true while it runs, and at its end the
 * popup is closed and cleared.
 */
package cn.lansatia.hichat.ui;

import android.view.animation.Animation;

class TopicAnimationListener implements Animation.AnimationListener {

  final TopicActivity activity;

  TopicAnimationListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    activity.dismissing = true;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    activity.dismissing = false;
    // morePopup must still be non-null here, or dismiss throws NullPointerException.
    activity.morePopup.dismiss();
    activity.morePopup = null;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
