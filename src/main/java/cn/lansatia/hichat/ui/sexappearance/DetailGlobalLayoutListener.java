/*
 * Once the share popup view has been laid out, slides the share panel up from below by its own
 * height over 300 ms.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

class DetailGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

   final SexAppearanceDetailActivity activity;

   DetailGlobalLayoutListener(final SexAppearanceDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onGlobalLayout() {
      this.activity.sharePopupView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      if (this.activity.slideInAnimation == null) {
         // The animation is built after layout because getHeight is 0 before then; it is cached,
         // so later runs reuse the first measured height.
         this.activity.slideInAnimation = new TranslateAnimation(0.0F, 0.0F, this.activity.sharePanel.getHeight(), 0.0F);
         this.activity.slideInAnimation.setRepeatCount(0);
         this.activity.slideInAnimation.setDuration(300L);
      }
      this.activity.sharePanel.startAnimation(this.activity.slideInAnimation);
   }

}
