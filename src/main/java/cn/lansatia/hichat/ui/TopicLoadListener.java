/*
 * Drives loading of TopicActivity's topic list. With a network, load-more and refresh queue
 * TopicTask work on the thread pool, and the tasks get the activity's handler. Without one, the
 * screen shows what the activity already holds.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.TopicTask;
import cn.lansatia.hichat.common.task.TopicTaskType;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class TopicLoadListener implements PullCallback {

  final TopicActivity activity;

  TopicLoadListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadStart() {
    // Set before the task is built, since the task takes its value at construction.
    activity.isRefresh = false;
    if (NetworkUtil.isNetworkAvailable(activity)) {
      ThreadPool.execute(new TopicTask(activity.topics, activity.channelId,
          activity.isRefresh, activity.handler));
    } else {
      // Offline, refreshTopics redraws from current data. The cache toast shows only when
      // showEmptyIfNeeded returns false, and message 4 reaches the handler 2000 ms later.
      activity.refreshTopics();
      if (!activity.showEmptyIfNeeded()) {
        ToastUtil.INSTANCE.showToast(activity.getString(R.string.load_cache));
      }
      activity.handler.sendEmptyMessageDelayed(4, 2000);
    }
  }

  @Override
  public void onRefreshStart() {
    activity.isRefresh = true;
    // Refresh re-enables auto loading with 5 as its second argument.
    activity.listView.setAutoLoad(true, 5);
    if (NetworkUtil.isNetworkAvailable(activity)) {
      ThreadPool.execute(new TopicTask(activity.topics, activity.channelId,
          activity.isRefresh, activity.handler));
      // Refresh also queues a second task of type QUERY_ACTIONS for the channel.
      ThreadPool.execute(new TopicTask(activity.channelId, activity.handler,
          TopicTaskType.QUERY_ACTIONS));
    } else {
      activity.refreshTopics();
      if (!activity.showEmptyIfNeeded()) {
        ToastUtil.INSTANCE.showToast(activity.getString(R.string.load_cache));
      }
      activity.handler.sendEmptyMessageDelayed(4, 2000);
    }
  }

  @Override
  public void onRefreshEnd() {
  }

  @Override
  public void onLoadEnd() {
    ToastUtil.INSTANCE.showToast(activity.getString(R.string.data_end));
  }
}
