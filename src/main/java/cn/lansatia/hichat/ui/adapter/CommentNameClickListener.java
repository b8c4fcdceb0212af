/*
 * Opens a comment author's user card as a chat page when the author's name is clicked, and builds
 * the card exactly as the avatar listener does.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.constants.ActivityPageType;
import cn.lansatia.hichat.common.entity.TopicComment;
import cn.lansatia.hichat.common.entity.UserCard;
import cn.lansatia.hichat.ui.UserCardActivity;

class CommentNameClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final TopicComment comment;
	CommentNameClickListener(ChatMessageAdapter adapter, TopicComment comment) {
		this.adapter = adapter;
		this. comment= comment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, UserCardActivity.class);
		intent.putExtra("topicType", ActivityPageType.CHAT.getValue());
		UserCard card = new UserCard();
		// Id and nick become text by appending an empty string, so a null nick arrives as the text
		// null.
		card.setId(comment.getCommentUserId() + "");
		card.setNick(comment.getCommentUserNick() + "");
		card.setHpic(comment.getCommentUserHPic());
		card.setSex(comment.getCommentUserSex());
		// Any flag value other than 1 leaves the card flag unset.
		if (1 == comment.getCommentUserHFlag()) {
			card.setHflag(true);
		}
		intent.putExtra("user_card_info", card);
		adapter.context.startActivity(intent);
	}
}
