/*
 * Opens the user card screen for a message's author when the sender card is clicked. It builds the
 * card with the same rules as the avatar listener: current user data for sent messages, and the
 * message's sender fields otherwise.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.constants.GreetStage;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.ui.UserCardActivity;

class ChatSenderCardClickListener implements View.OnClickListener {
	final ChatMessageAdapter2 adapter;
	final ChatMessage message;

	ChatSenderCardClickListener(ChatMessageAdapter2 adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.context, UserCardActivity.class);
		UserCard card = new UserCard();
		// The page type extra is greet only for the greet chat type, and chat for anything else.
		if (GreetStage.GREET.getValue() == adapter.chatType) {
			intent.putExtra("topicType", ActivityPageType.GREET.getValue());
		} else {
			intent.putExtra("topicType", ActivityPageType.CHAT.getValue());
		}
		if (message.isSend()) {
			card.setId(HiApplcation.getInstance().getCurrentUser().getId());
			card.setNick(HiApplcation.getInstance().getCurrentUser().getNick());
			card.setHpic(HiApplcation.getInstance().getCurrentUser().getHpic());
			card.setSex(HiApplcation.getInstance().getCurrentUser().getSex());
			// Only a flag value of exactly 1 sets the card flag.
			if (1 == HiApplcation.getInstance().getCurrentUser().gethFlag()) {
				card.setHflag(true);
			}
		} else {
			// For received messages sex and the flag are not copied, so they keep the card's
			// defaults.
			card.setId(message.getFid());
			card.setNick(message.getFnick());
			card.setHpic(message.getFhpic());
		}
		intent.putExtra("user_card_info", card);
		adapter.context.startActivity(intent);
	}
}
