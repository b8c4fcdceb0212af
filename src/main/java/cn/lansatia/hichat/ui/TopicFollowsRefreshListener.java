/*
 * Pull-to-refresh listener for a topic's follower list: both gestures queue a TopicFollowListTask
 * on the thread pool with the current user's id, the topic id and 120, and results return through
 * followHandler.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.UserInfo;
import cn.lansatia.hichat.common.task.TopicFollowListTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.view.pullandload.OnRefreshListener;
import cn.lansatia.hichat.ui.view.pullandload.PullToRefreshLayout;

class TopicFollowsRefreshListener implements OnRefreshListener {
  
  final TopicFollowsActivity activity;

  TopicFollowsRefreshListener(TopicFollowsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    // Refresh passes no anchor uid and 1.
    ThreadPool.execute(new TopicFollowListTask(activity.followHandler, HiApplcation.getInstance().getCurrentUser().getId(),
        activity.topic.getId(), null, 1, 120));
  }

  @Override
  public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    // Load more anchors on the uid of the last loaded user and passes 2; with no users loaded it
    // sends the same request as a refresh.
    if (null != activity.users && activity.users.size() > 0) {
      UserInfo lastInfo = activity.users.get(activity.users.size() - 1);
      ThreadPool.execute(new TopicFollowListTask(activity.followHandler, HiApplcation.getInstance()
          .getCurrentUser().getId(), activity.topic.getId(), lastInfo.getUid(),
          2, 120));
    } else {
      ThreadPool.execute(new TopicFollowListTask(activity.followHandler, HiApplcation.getInstance()
          .getCurrentUser().getId(), activity.topic.getId(), null, 1, 120));
    }
  }
  
}
