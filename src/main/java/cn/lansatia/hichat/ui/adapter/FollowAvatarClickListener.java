/*
 * Opens the user card screen for the person in a FollowContent when the avatar is tapped, building
 * a UserCard from the content's id, nick, picture and sex and passing it along with the chat page
 * type.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.entity.FollowContent;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.ui.UserCardActivity;

class FollowAvatarClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final FollowContent followContent;
	FollowAvatarClickListener(ChatMessageAdapter adapter,
			FollowContent followContent) {
		this.adapter = adapter;
		this.followContent = followContent;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				UserCardActivity.class);
		intent.putExtra("topicType",
				ActivityPageType.CHAT.getValue());
		UserCard userCard = new UserCard();
		userCard.setId("" + followContent.getFid());
		userCard.setNick("" + followContent.getNick());
		userCard.setHpic(followContent.getHpic());
		userCard.setSex(followContent.getSex());
		// The hflag is set only when the sex value is 1; otherwise it keeps whatever value a new
		// UserCard starts with.
		if (followContent.getSex().intValue() == 1) {
			userCard.setHflag(true);
		}
		intent.putExtra("user_card_info", userCard);
		adapter.context.startActivity(intent);
	}
}
