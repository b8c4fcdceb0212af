/*
 * Acts on the answer to the topic comment delete prompt. Choosing the confirm entry queues a
 * TopicCommentTask for the held comment; any other position does nothing.
 */
package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.common.entity.SexTopicComment;
import cn.lansatia.hichat.common.task.TopicCommentTask;
import cn.lansatia.hichat.common.util.ThreadPool;

class TopicCommentDeleteConfirmListener implements ActionSheetListener {

    final TopicCommentDeleteListener owner;
    final SexTopicComment comment;

    TopicCommentDeleteConfirmListener(
            final TopicCommentDeleteListener owner,
            SexTopicComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onItemClick(Object item, int position) {
        // the first button confirms the deletion
        if (position == 0) {
            // The task runs on the thread pool and reports through the topic comments activity's
            // handler, which is reached through the owning listener.
            ThreadPool.execute(new TopicCommentTask(this.comment, this.owner.activity.handler));
        }
    }

}
