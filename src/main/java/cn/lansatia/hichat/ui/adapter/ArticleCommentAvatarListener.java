/*
 * Handles a tap on a comment avatar: closes any open comment popup, then has the hosting
 * ArticleCommentsActivity open the author's user card, passing the author exactly as the comment
 * holds it.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.vo.ArticleCommentVo;
import cn.lansatia.hichat.ui.sexappearance.ArticleCommentsActivity;

/**
 * Opens the card of the comment's author.
 */
class ArticleCommentAvatarListener implements View.OnClickListener {
	final ArticleCommentAdapter adapter;
	final ArticleCommentVo comment;

	ArticleCommentAvatarListener(ArticleCommentAdapter adapter, ArticleCommentVo comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		adapter.dismissPopup();
		((ArticleCommentsActivity) adapter.context).openUserCard(comment.getUserInfo());
	}
}
