/*
 * Click handler that clears chatMessageResource and hides chatResourcePanel; when
 * chatMessageResource is already null the click does nothing, panel included.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class ChatHideEmojiListener implements View.OnClickListener {
  
  final ChatActivity activity;

  ChatHideEmojiListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.chatMessageResource != null) {
      activity.chatMessageResource = null;
      if (activity.chatResourcePanel != null) {
        activity.chatResourcePanel.setVisibility(View.GONE);
      }
    }
  }
  
}
