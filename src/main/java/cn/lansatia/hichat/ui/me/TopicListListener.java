/*
 * Drives paging for the topic list in MyTopicActivity. A pull refresh starts a first-page
 * TopicLoadTask, and loading more passes the id and creation time of the last loaded topic as the
 * cursor. Both run on the thread pool and report to the activity's loader, and a toast appears
 * when the list signals that no more data exists.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.TopicLoadTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class TopicListListener implements PullCallback {

    final MyTopicActivity activity;

    TopicListListener(final MyTopicActivity a) {
        activity = a;
    }

    @Override
    public void onRefreshStart() {
        activity.listView.setAutoLoad(true, 5);
        // The online and offline refreshes differ only in the constructor used: the offline one
        // adds a fifth argument, true.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            ThreadPool.execute(new TopicLoadTask(activity.loader, null, true, null));
        } else {
            ThreadPool.execute(new TopicLoadTask(activity.loader, null, true, null, true));
        }
    }

    @Override
    public void onRefreshEnd() {

    }

    @Override
    public void onLoadStart() {
        String lastId = null;
        Long lastGmtCreate = null;
        // With 20 topics, element 19 supplies the cursor. With no topics yet, both values stay
        // null and the request carries no position.
        if (activity.topics != null && activity.topics.size() > 0) {
            lastId = "" + activity.topics.get(activity.topics.size() - 1).getId();
            lastGmtCreate = activity.topics.get(activity.topics.size() - 1).getGmtCreate();
        }
        // The offline branch here passes false as the fifth argument, unlike the offline refresh
        // above.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ThreadPool.execute(new TopicLoadTask(activity.loader, lastId, false, lastGmtCreate, false));
        } else {
            ThreadPool.execute(new TopicLoadTask(activity.loader, lastId, false, lastGmtCreate));
        }
    }


    @Override
    public void onLoadEnd() {
        ToastUtil.INSTANCE.showToast(activity.getString(R.string.toast_no_more_data));
    }

}
