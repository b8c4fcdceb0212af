/*
 * Click handler for the name on an article comment row. It passes the captured comment to
 * SexArticleCommentAdapter.openUserCard, as the avatar handler does.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.SexArticleComment;

class NameClickListener implements View.OnClickListener {
    /**
     * Constructor
     */
    NameClickListener(SexArticleCommentAdapter owner, SexArticleComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    // Injected Comment
    final SexArticleComment comment;

    // Owner
    final SexArticleCommentAdapter owner;

    @Override
    public void onClick(View v) {
        // Opening the card through the adapter keeps the sent-versus-received choice of user data
        // in one place.
        owner.openUserCard(comment);
    }
}
