/*
 * Follows the share popup's closing animation. popupDismissing stays true while the animation
 * runs, and at the end the popup is dismissed and its reference cleared.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.animation.Animation;

class DetailAnimationListener implements Animation.AnimationListener {

   final SexAppearanceDetailActivity activity;

   DetailAnimationListener(final SexAppearanceDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.activity.popupDismissing = false;
      this.activity.sharePopup.dismiss();
      this.activity.sharePopup = null;
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
      // The flag is set at the start so other code can see that a dismissal is under way.
      this.activity.popupDismissing = true;
   }

}
