/*
 * Long-press handler for topic comment rows that the adapter enables only on the current user's
 * comments. It forwards the captured comment to the adapter's TopicCommentListener.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.SexTopicComment;

class TopicCommentLongClickListener implements View.OnLongClickListener {
    /**
     * Constructor
     */
    TopicCommentLongClickListener(SexTopicCommentAdapter owner, SexTopicComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    // Injected Comment
    final SexTopicComment comment;

    // Owner
    final SexTopicCommentAdapter owner;

    @Override
    public boolean onLongClick(View v) {
        owner.listener.onCommentLongPress(comment);
        // Returning false reports the long click as not consumed.
        return false;
    }
}
