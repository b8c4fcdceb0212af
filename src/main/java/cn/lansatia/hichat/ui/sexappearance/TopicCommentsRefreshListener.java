/*
 * Fetches topic comments for the pull list on the thread pool, with results going to the activity
 * handler. A refresh requests the first page, and a load-more requests the page after the last
 * comment shown.
 */
package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.SexTopicComment;
import cn.lansatia.hichat.common.task.TopicCommentTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class TopicCommentsRefreshListener implements PullCallback {

    final SexAppearanceTopicCommentsActivity activity;

    TopicCommentsRefreshListener(final SexAppearanceTopicCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onLoadStart() {
        // The last comment's id serves as the paging cursor, so the list must already hold at
        // least one comment; false marks a load-more.
        ThreadPool.execute(new TopicCommentTask(
                this.activity.topic.getSexAppearanceTopic().getId() + "",
                HiApplcation.getInstance().getCurrentUser().getId(),
                ((SexTopicComment) this.activity.comments.get(this.activity.comments.size() - 1)).getId() + "",
                false,
                this.activity.handler));
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onRefreshStart() {
        // Auto-load is turned back on before the first page is fetched again; a null cursor with
        // true asks for that first page.
        this.activity.commentList.setAutoLoad(true, 3);
        ThreadPool.execute(new TopicCommentTask(this.activity.topic.getSexAppearanceTopic().getId() + "", HiApplcation.getInstance().getCurrentUser().getId(), null, true, this.activity.handler));
    }

}
