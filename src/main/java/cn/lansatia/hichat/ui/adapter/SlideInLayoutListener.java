/*
 * Starts the share sheet's slide-in animation once the sheet has been laid out and its content
 * height is known.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

class SlideInLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final TopicListAdapter owner;

  SlideInLayoutListener(TopicListAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onGlobalLayout() {
    // Removed first so later layout passes do not restart the animation; the listener runs once
    // per registration.
    owner.shareSheetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    if(owner.inAnimation == null) {
      // Built once and cached: it starts one content height below and slides up to 0 over 300 ms.
      // Later openings reuse the first height even if the content height changes.
      owner.inAnimation = new TranslateAnimation(0, 0, owner.shareSheetContent.getHeight(), 0);
      owner.inAnimation.setRepeatCount(0);
      owner.inAnimation.setDuration(300);
    }
    owner.shareSheetContent.startAnimation(owner.inAnimation);
  }
}
