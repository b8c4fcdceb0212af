/*
 * Pages an activity's comments. Refresh and load-more each post an ActivityCommentTask to
 * ThreadPool with the handler commentRequest, a page size of 20 and a trailing 0. The user id is
 * parsed with ParseUtil.parseLongOrNull.
 */
package cn.lansatia.hichat.ui.activity;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.ActivityCommentTask;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class CommentListListener implements PullCallback {

    final ActivityCommentActivity activity;

    CommentListListener(ActivityCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadEnd() {
        ToastUtil.INSTANCE.showToast(activity.getString(R.string.no_more_info));
    }

    @Override
    public void onLoadStart() {
        // hasMore also serves as the task flag. It is false here, with the last comment's id as
        // cursor, and true with a null cursor on refresh. The comments list must not be empty.
        activity.hasMore = false;
        ThreadPool.execute(new ActivityCommentTask(activity.commentRequest, ParseUtil
                .parseLongOrNull(HiApplcation.getInstance().getCurrentUser().getId()),
                activity.activityId, activity.comments.get(activity.comments.size() - 1).getId(),
                activity.hasMore, 20, 0));
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onRefreshStart() {
        activity.hasMore = true;
        activity.listView.setAutoLoad(true, 5);
        ThreadPool.execute(new ActivityCommentTask(activity.commentRequest, ParseUtil
                .parseLongOrNull(HiApplcation.getInstance().getCurrentUser().getId()),
                activity.activityId, null, activity.hasMore, 20, 0));
    }
}
