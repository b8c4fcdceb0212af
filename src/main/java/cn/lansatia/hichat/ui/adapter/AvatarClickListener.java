/*
 * Click handler for the avatar on an article comment row. It passes the captured comment to
 * SexArticleCommentAdapter.openUserCard.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.SexArticleComment;

class AvatarClickListener implements View.OnClickListener {
    /**
     * Constructor
     */
    AvatarClickListener(SexArticleCommentAdapter owner, SexArticleComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    // Injected Comment
    final SexArticleComment comment;

    // Owner
    final SexArticleCommentAdapter owner;

    @Override
    public void onClick(View v) {
        // The same comment object bound at createItemView time is used, so the card matches the
        // row as it was last bound.
        owner.openUserCard(comment);
    }
}
