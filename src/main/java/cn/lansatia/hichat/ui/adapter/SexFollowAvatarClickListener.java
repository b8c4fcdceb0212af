/*
 * Opens the user card screen for the person in a SexFollowContent when the avatar of a 403 row is
 * tapped, building a UserCard from the content's id, nick, picture and sex and passing it with the
 * chat page type.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.entity.SexFollowContent;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.ui.UserCardActivity;

class SexFollowAvatarClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final SexFollowContent sexFollowContent;
	SexFollowAvatarClickListener(ChatMessageAdapter adapter,
			SexFollowContent sexFollowContent) {
		this.adapter = adapter;
		this.sexFollowContent = sexFollowContent;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				UserCardActivity.class);
		intent.putExtra("topicType",
				ActivityPageType.CHAT.getValue());
		UserCard userCard = new UserCard();
		userCard.setId("" + sexFollowContent.getFid());
		userCard.setNick("" + sexFollowContent.getNick());
		userCard.setHpic(sexFollowContent.getHpic());
		userCard.setSex(sexFollowContent.getSex());
		// The hflag is set only when the sex value is 1; otherwise it keeps the new UserCard's
		// starting value.
		if (sexFollowContent.getSex().intValue() == 1) {
			userCard.setHflag(true);
		}
		intent.putExtra("user_card_info", userCard);
		adapter.context.startActivity(intent);
	}

}
