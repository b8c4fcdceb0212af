/*
 * Opens the user card screen, always as a chat page, for a topic comment's author when the avatar
 * is clicked. Id, nick, picture, sex and flag are copied from the comment.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.entity.TopicComment;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.ui.UserCardActivity;

class CommentAvatarClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final TopicComment comment;
	CommentAvatarClickListener(ChatMessageAdapter adapter, TopicComment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, UserCardActivity.class);
		intent.putExtra("topicType", ActivityPageType.CHAT.getValue());
		UserCard card = new UserCard();
		// Appending an empty string turns the id into text; a null nick would arrive as the text
		// null.
		card.setId(comment.getCommentUserId() + "");
		card.setNick(comment.getCommentUserNick() + "");
		card.setHpic(comment.getCommentUserHPic());
		card.setSex(comment.getCommentUserSex());
		// Only a flag value of exactly 1 sets the card flag; other values leave the default.
		if (1 == comment.getCommentUserHFlag()) {
			card.setHflag(true);
		}
		intent.putExtra("user_card_info", card);
		adapter.context.startActivity(intent);
	}
}
