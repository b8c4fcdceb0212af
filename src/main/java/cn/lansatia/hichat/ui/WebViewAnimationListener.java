/*
 * Animation listener for WebViewActivity: menuAnimating is true while the animation runs, and at
 * its end the popup window is dismissed and the reference cleared.
 */
package cn.lansatia.hichat.ui;

import android.view.animation.Animation;

class WebViewAnimationListener implements Animation.AnimationListener {
  
  final WebViewActivity activity;
  
  WebViewAnimationListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    activity.menuAnimating = true;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    activity.menuAnimating = false;
    activity.popupWindow.dismiss();
    // Clearing the field lets later code see that no popup is open.
    activity.popupWindow = null;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
  
}
