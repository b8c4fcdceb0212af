/*
 * Click handler for the name on a topic comment row. It passes the captured comment to
 * SexTopicCommentAdapter.openUserCard, as the avatar handler does.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.SexTopicComment;

class TopicNameClickListener implements View.OnClickListener {
    /**
     * Constructor
     */
    TopicNameClickListener(SexTopicCommentAdapter owner, SexTopicComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    // Injected Comment
    final SexTopicComment comment;

    // Owner
    final SexTopicCommentAdapter owner;

    @Override
    public void onClick(View v) {
        // Routing through the adapter keeps the choice between current-user and author data in one
        // place.
        owner.openUserCard(comment);
    }
}
