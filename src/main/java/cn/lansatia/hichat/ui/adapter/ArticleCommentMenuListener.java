/*
 * Runs the entry tapped in the comment popup: delete hands the comment to
 * ArticleCommentsActivity.deleteComment, and any other entry copies the comment's content to the
 * clipboard.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.vo.ArticleCommentVo;
import cn.lansatia.hichat.ui.sexappearance.ArticleCommentsActivity;

/**
 * Copy or delete, by the popup entry tapped. The popup closes first.
 */
class ArticleCommentMenuListener implements View.OnClickListener {
	final ArticleCommentAdapter adapter;
	final ArticleCommentVo comment;

	ArticleCommentMenuListener(ArticleCommentAdapter adapter, ArticleCommentVo comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		adapter.dismissPopup();
		// Only the delete id is checked, so any other view bound to this listener copies; the copy
		// goes through the older android.text.ClipboardManager.
		if (v.getId() == R.id.chat_ll_delete) {
			((ArticleCommentsActivity) adapter.context).deleteComment(comment);
		} else {
			((ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(comment.getContent());
		}
	}
}
