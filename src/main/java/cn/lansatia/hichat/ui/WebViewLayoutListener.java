/*
 * One-shot layout listener that slides the menu up into place once its height is known.
 */
package cn.lansatia.hichat.ui;

import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

class WebViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  
  final WebViewActivity activity;

  WebViewLayoutListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    // Unregistering on the first layout keeps later layouts from restarting the animation.
    activity.menuView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    if (activity.showAnimation == null) {
      // Built once and then reused: it moves from menuLayout's height down up to 0 over 300 ms, so
      // a 240 px menu starts 240 px below its place.
      activity.showAnimation = new TranslateAnimation(
          0.0F, 0.0F, activity.menuLayout.getHeight(), 0.0F);
      activity.showAnimation.setRepeatCount(0);
      activity.showAnimation.setDuration(300L);
    }
    activity.menuLayout.startAnimation(activity.showAnimation);
  }
  
}
