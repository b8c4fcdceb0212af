package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.vo.ArticleCommentVo;

/**
 * A long press opens the copy and delete popup; returning true keeps the tap from following.
 */
class ArticleCommentLongClickListener implements View.OnLongClickListener {
	final ArticleCommentAdapter adapter;
	final ArticleCommentVo comment;

	ArticleCommentLongClickListener(ArticleCommentAdapter adapter, ArticleCommentVo comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public boolean onLongClick(View view) {
		adapter.showPopupAt(view, comment);
		return true;
	}
}
