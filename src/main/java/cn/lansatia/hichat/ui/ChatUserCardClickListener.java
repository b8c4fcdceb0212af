/*
 * Header extra-button handler that opens UserCardActivity for the current chat partner.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;

import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.ui.view.HeaderExtraClickCallback;

class ChatUserCardClickListener implements HeaderExtraClickCallback {
  
  final ChatActivity activity;
  
  ChatUserCardClickListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    Intent intent = new Intent(activity, UserCardActivity.class);
    // Builds a UserCard from the chatRecent id, nick and hpic, passed as "user_card_info" together
    // with the CHAT page type value as "topicType".
    UserCard userCard = new UserCard();
    userCard.setId(activity.chatRecent.getChatId());
    userCard.setNick(activity.chatRecent.getChatNick());
    userCard.setHpic(activity.chatRecent.getChatHpic());
    intent.putExtra("user_card_info", userCard);
    intent.putExtra("topicType", ActivityPageType.CHAT.getValue());
    activity.startActivity(intent);
  }
  
}
