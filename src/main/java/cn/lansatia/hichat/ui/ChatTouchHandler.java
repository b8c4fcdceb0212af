/*
 * Touch listener that, with no image preview shown, collapses the keyboard and input panels on any
 * event except cancel; with a preview shown, a finger lift hides it.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchHandler implements View.OnTouchListener {
  
  final ChatActivity activity;

  ChatTouchHandler(ChatActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (!activity.imagePreviewShown) {
      if (event.getAction() == MotionEvent.ACTION_CANCEL) {

      } else {
        activity.hideSoftInput();
        activity.inputPanel.setVisibility(View.GONE);
        activity.morePanel.setVisibility(View.GONE);
        activity.expandMessageArea();
      }
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      activity.hideImagePreview();
      // Consuming the lift stops it from reaching the view under the preview.
      return true;
    }
    // All other cases return false so the view still handles the touch.
    return false;
  }
  
}
