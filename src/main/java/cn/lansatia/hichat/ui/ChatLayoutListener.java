/*
 * One-shot global layout listener that calls showImageGuide on the first layout of
 * messageListView.
 */
package cn.lansatia.hichat.ui;

import android.view.ViewTreeObserver;

class ChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  
  final ChatActivity activity;

  ChatLayoutListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    // Unregistering first keeps later layout passes from showing the guide again.
    activity.messageListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    activity.showImageGuide();
  }
  
}
