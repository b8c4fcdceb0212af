/*
 * Forwards adapter item callbacks to the owning ChatActivity: a message action adds that message
 * to the activity's list, and a plain action hides the image preview.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.ui.adapter.ChatItemCallback;

class ChatAdapterCallback implements ChatItemCallback {
  
  final ChatActivity activity;

  ChatAdapterCallback(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMessageAction(ChatMessage message) {
    activity.addMessageToList(message);
  }

  @Override
  public void onAction() {
    activity.hideImagePreview();
  }
  
}
