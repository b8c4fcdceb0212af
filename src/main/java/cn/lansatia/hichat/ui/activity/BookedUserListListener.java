/*
 * Pages the list of users booked on one activity. Each pull posts a BookedUsersTask to ThreadPool,
 * and its results go to bookedUserRequest. A refresh asks with a null cursor and true. A load-more
 * passes the uid of the last booked user and false. Both ask for 20 rows.
 */
package cn.lansatia.hichat.ui.activity;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.BookedUsersTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class BookedUserListListener implements PullCallback {

    final ActivityBookedUserActivity activity;

    BookedUserListListener(ActivityBookedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadEnd() {
        ToastUtil.INSTANCE.showToast(activity.getResources().getString(R.string.no_more_info));
    }

    @Override
    public void onLoadStart() {
        // Offline, a toast is shown and a task built with only the handler is still posted.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.INSTANCE.showToastRes(R.string.no_net);
            ThreadPool.execute(new BookedUsersTask(activity.bookedUserRequest));
        } else {
            // The cursor is the uid of the last element, so bookedUsers must not be empty here.
            ThreadPool.execute(new BookedUsersTask(activity.bookedUserRequest, activity.activityId,
                    StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) ? Long.valueOf(HiApplcation
                            .getInstance().getCurrentUser().getId()) : null, activity.bookedUsers.get(
                            activity.bookedUsers.size() - 1).getUid(), false, 20));
        }
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onRefreshStart() {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.INSTANCE.showToastRes(R.string.no_net);
            ThreadPool.execute(new BookedUsersTask(activity.bookedUserRequest));
        } else {
            // Unlike ActionListListener, setAutoLoad(true, 3) runs only when the network is
            // available.
            activity.listView.setAutoLoad(true, 3);
            ThreadPool.execute(new BookedUsersTask(activity.bookedUserRequest, activity.activityId,
                    StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) ? Long.valueOf(HiApplcation
                            .getInstance().getCurrentUser().getId()) : null, null, true, 20));
        }
    }
}
