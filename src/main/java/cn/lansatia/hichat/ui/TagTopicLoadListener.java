/*
 * Drives paging of TagTopicActivity's topic list for the current tag. Refresh and load-more each
 * queue a TopicListTask2 on the thread pool with the presenter, the current user id and the tag.
 * Refresh passes true, load-more passes false.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.TopicListTask2;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class TagTopicLoadListener implements PullCallback {

  final TagTopicActivity activity;

  TagTopicLoadListener(TagTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadStart() {
    // The last loaded topic's id is passed as the cursor, so a last id of 42 sends 42. An empty
    // list sends null, as refresh does.
    ThreadPool.execute(new TopicListTask2(activity.presenter, false,
        HiApplcation.getInstance().getCurrentUser().getId(), activity.tag,
        activity.topics.size() > 0 ? activity.topics.get(activity.topics.size() - 1).getId() : null));
  }

  @Override
  public void onRefreshStart() {
    // Auto loading is switched back on at each refresh, with 3 as its second argument.
    activity.topicListView.setAutoLoad(true, 3);
    ThreadPool.execute(new TopicListTask2(activity.presenter, true,
        HiApplcation.getInstance().getCurrentUser().getId(), activity.tag, null));
  }

  @Override
  public void onRefreshEnd() {
  }

  @Override
  public void onLoadEnd() {
    ToastUtil.INSTANCE.showToast(activity.getString(R.string.data_end));
  }
}
