/*
 * Opens the commenter's user card when a comment avatar is tapped, through the hosting
 * TopicDetailActivity; the adapter's context must be that activity or the cast fails.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.common.entity.Comment;
import cn.lansatia.hichat.ui.TopicDetailActivity;

class CommentAvatarListener implements  OnClickListener{
	final CommentAdapter adapter;
	final Comment comment;
	
	
	CommentAvatarListener(CommentAdapter adapter,Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}
	@Override
	public void onClick(View v) {
		((TopicDetailActivity)adapter.context).openUserCard(comment.getCommentUser());
	}

}
