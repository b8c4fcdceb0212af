/*
 * Text watcher on the chat input that swaps the send and more buttons depending on whether the
 * text is empty; only onTextChanged does any work.
 */
package cn.lansatia.hichat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.lansatia.hichat.common.util.StringUtils;

class ChatTextWatcher implements TextWatcher {
  
  final ChatActivity activity;
  
  ChatTextWatcher(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Non-empty text sets hasText and shows send in place of more; nothing here sets hasText back
    // to false.
    if (!StringUtils.isEmpty(s.toString())) {
      activity.hasText = true;
      activity.sendButton.setVisibility(View.VISIBLE);

      activity.moreButton.setVisibility(View.GONE);
    } else {
      // On empty text the swap happens only if more is not already visible, so repeated empty
      // changes leave both buttons as they are.
      if (activity.moreButton.getVisibility() != View.VISIBLE) {
        activity.moreButton.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.GONE);
      }
    }
  }
  
}
