/*
 * List listener for the user card page: refresh and load-more both run a UserAttentionTask on the
 * thread pool with the activity handler, topics list, firstLoad flag and user id, or show a
 * no-network toast when offline.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.UserAttentionTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.XListViewListener;

class UserCardActionListener implements XListViewListener {

  final UserCardActivity activity;

  UserCardActionListener(UserCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore() {
    // firstLoad is set before the task is built, so load-more hands the task false and refresh
    // hands it true.
    activity.firstLoad = false;
    if (NetworkUtil.isNetworkAvailable(activity)) {
      UserAttentionTask attentionTask =
          new UserAttentionTask(activity.handler, activity.topics, activity.firstLoad,
              activity.userCard.getId());
      ThreadPool.execute(attentionTask);
    } else {
      // Offline, no task runs; the toast is shown and refreshList is called on the current data.
      ToastUtil.INSTANCE.showToast(activity.getString(R.string.no_avaliable_network));
      activity.refreshList();
    }
  }

  @Override
  public void onLoadMoreStart() {

  }

  @Override
  public void onRefresh() {
    // Auto load is turned back on before the network check, so it changes even when offline.
    activity.listView.enableAutoLoad(true, 3);
    activity.firstLoad = true;
    if (NetworkUtil.isNetworkAvailable(activity)) {
      UserAttentionTask attentionTask =
          new UserAttentionTask(activity.handler, activity.topics, activity.firstLoad,
              activity.userCard.getId());
      ThreadPool.execute(attentionTask);
    } else {
      ToastUtil.INSTANCE.showToast(activity.getString(R.string.no_avaliable_network));
      activity.refreshList();
    }
  }

  @Override
  public void onBottomReached() {
    // Reaching the bottom only shows a toast and makes no request.
    ToastUtil.INSTANCE.showToast(activity.getString(R.string.userpage_bottom_reached));
  }

}
