/*
 * Turns a location fix into the activity's latitude,longitude string and starts the first nearby
 * request from it.
 */
package cn.lansatia.hichat.ui.discover;

import cn.lansatia.hichat.common.task.TopicListTask;
import cn.lansatia.hichat.common.util.ThreadPool;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class NearbyLocationListener implements BDLocationListener {
    final DiscoverNearbyActivity activity;

    NearbyLocationListener(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceiveLocation(BDLocation location) {
        // With no fix at all, only the failure footer is shown.
        if (location == null) {
            activity.showLoadFailedFooter();
        } else {
            // A fix with both coordinates equal to Double.MIN_VALUE counts as none; otherwise,
            // e.g., 39.9 and 116.4 become 39.9,116.4.
            activity.location = location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE
                    ? null : location.getLatitude() + "," + location.getLongitude();
            if (activity.location == null || activity.location.length() <= 1) {
                activity.stopListRefreshing();
                activity.showLoadFailedFooter();
            } else {
                // One valid fix is enough: the client stops, and later refreshes reuse the cached
                // string.
                activity.locationClient.stop();
                ThreadPool.execute(new TopicListTask(activity.handler, activity.pageIndex, activity.sortType, true,
                        true, activity.location, 2));
            }
        }
    }

}
