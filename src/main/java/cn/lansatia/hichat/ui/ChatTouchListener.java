/*
 * Touch listener that hides the activity's input panels on every event and returns false so the
 * touched view still handles it.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
  
  final ChatActivity activity;
  
  ChatTouchListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    activity.hideInputPanels();
    return false;
  }
  
}
