/*
 * Keeps the topic comment send button matched to the input: the enabled icon and clickability
 * apply only while the text is non-empty. Only onTextChanged does any work.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.text.Editable;
import android.text.TextWatcher;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.StringUtils;

class TopicCommentsTextWatcher implements TextWatcher {

   final SexAppearanceTopicCommentsActivity activity;

   TopicCommentsTextWatcher(final SexAppearanceTopicCommentsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start,
         int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence c, int start, int before, int count) {
      // This runs on every change, so removing the last character disables sending again.
      if (!StringUtils.isEmpty(c.toString())) {
         this.activity.sendButton.setImageResource(R.drawable.topic_comments_send);
         this.activity.sendButton.setClickable(true);
      } else {
         this.activity.sendButton.setImageResource(R.drawable.topic_comments_send_disable);
         this.activity.sendButton.setClickable(false);
      }
   }

}
