/*
 * Long-press handler for article comment rows that the adapter enables only on the current user's
 * comments. It forwards the captured comment to the adapter's ArticleCommentListener.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.SexArticleComment;

class CommentLongClickListener implements View.OnLongClickListener {
    /**
     * Constructor
     */
    CommentLongClickListener(SexArticleCommentAdapter owner, SexArticleComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    // Injected Comment
    final SexArticleComment comment;

    // Owner
    final SexArticleCommentAdapter owner;

    @Override
    public boolean onLongClick(View v) {
        owner.listener.onCommentLongPress(comment);
        // Returning false reports the long click as not consumed.
        return false;
    }
}
