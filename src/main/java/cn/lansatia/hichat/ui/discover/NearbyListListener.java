/*
 * Handles the list's pull gestures by queuing TopicListTasks on the thread pool. Each task carries
 * the activity's current page, sort and location, plus whether the network is up.
 */
package cn.lansatia.hichat.ui.discover;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.TopicListTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

import com.baidu.location.LocationClient;

class NearbyListListener implements PullCallback {
    final DiscoverNearbyActivity activity;

    NearbyListListener(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }

    /**
     * Load-more passes false as the fourth task argument, unlike both refresh paths.
     */
    @Override
    public void onLoadStart() {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ThreadPool.execute(new TopicListTask(activity.handler, activity.pageIndex, activity.sortType, false, false,
                    activity.location, 2));
        } else {
            ThreadPool.execute(new TopicListTask(activity.handler, activity.pageIndex, activity.sortType, false, true,
                    activity.location, 2));
        }
    }

    /**
     * An online refresh restarts at page 1 and turns auto-load back on. With no cached location,
     * it starts the location client, creating it first if it is null, and NearbyLocationListener
     * sends the request once a fix arrives. An offline refresh requests the current page and
     * leaves pageIndex as it is.
     */
    @Override
    public void onRefreshStart() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            activity.pageIndex = 1;
            activity.listView.setAutoLoad(true, 5);
            if (StringUtils.isEmpty(activity.location)) {
                if (activity.locationClient == null) {
                    activity.locationClient = new LocationClient(activity);
                    activity.configureLocationClient();
                }
                activity.locationClient.start();
            } else {
                ThreadPool.execute(new TopicListTask(activity.handler, activity.pageIndex, activity.sortType, true,
                        true, activity.location, 2));
            }
        } else {
            ThreadPool.execute(new TopicListTask(activity.handler, activity.pageIndex, activity.sortType, true, false,
                    activity.location, 2));
        }
    }

    @Override
    public void onRefreshEnd() {
    }

    /**
     * Called when the list has no more to load; shows the no_more_dearby message.
     */
    @Override
    public void onLoadEnd() {
        ToastUtil.INSTANCE.showToast(activity.getString(R.string.no_more_dearby));
    }

}
