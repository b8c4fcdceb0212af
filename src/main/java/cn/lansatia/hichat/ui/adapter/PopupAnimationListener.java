/*
 * Tracks the share sheet's animation in the adapter's shareSheetAnimating flag, and at the end
 * closes and releases the popup.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.animation.Animation;

class PopupAnimationListener implements
    Animation.AnimationListener {

  final TopicListAdapter owner;

  PopupAnimationListener(TopicListAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // The flag is cleared before dismissal, so the dismiss listener sees it already false.
    owner.shareSheetAnimating = false;
    owner.shareSheetPopup.dismiss();
    // shareSheetPopup must be non-null when the animation ends; afterwards the adapter holds no
    // popup.
    owner.shareSheetPopup = null;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
    owner.shareSheetAnimating = true;
  }
}
