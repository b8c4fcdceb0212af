/*
 * Starts a reply when a comment row is tapped: after closing the popup, it hands the activity the
 * name from getName and the author's uid, or null when the comment has no author.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.vo.ArticleCommentVo;
import cn.lansatia.hichat.ui.sexappearance.ArticleCommentsActivity;

/**
 * A tap on a comment starts a reply to its author.
 */
class ArticleCommentReplyListener implements View.OnClickListener {
	final ArticleCommentAdapter adapter;
	final ArticleCommentVo comment;

	ArticleCommentReplyListener(ArticleCommentAdapter adapter, ArticleCommentVo comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		adapter.dismissPopup();
		((ArticleCommentsActivity) adapter.context).setReplyTarget(adapter.getName(comment),
				comment.getUserInfo() != null ? comment.getUserInfo().getUid() : null, true);
	}
}
