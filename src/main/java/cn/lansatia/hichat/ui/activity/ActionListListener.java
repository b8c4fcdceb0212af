/*
 * Drives paging for the public activity list. Each pull gesture posts an ActionListTask to
 * ThreadPool, and its results go to the screen's activityListRequest handler. A refresh asks for
 * the first page with a null cursor and the flag true. A load-more passes the id of the last
 * loaded item and false. Both use a page size of 20. Type 2 queries by the screen's circle id, and
 * any other type queries by its province and city.
 */
package cn.lansatia.hichat.ui.activity;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.ActionListTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class ActionListListener implements PullCallback {

    final ActivityListActivity activity;

    ActionListListener(ActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadEnd() {
        ToastUtil.INSTANCE.showToast(activity.getString(R.string.no_more_activity));
    }

    @Override
    public void onLoadStart() {
        // Offline, a toast is shown, but an ActionListTask built from only the handler and the
        // value 3 is still posted.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.INSTANCE.showToastRes(R.string.no_net);
            ThreadPool.execute(new ActionListTask(activity.activityListRequest, 3));
        } else
            if (activity.type == 2) {
            // The cursor is the last element of actions, so the list must not be empty here. The
            // user id is sent as a Long, or as null when it is empty.
            ThreadPool.execute(new ActionListTask(activity.activityListRequest,
                    StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) ? Long.valueOf(HiApplcation
                            .getInstance().getCurrentUser().getId()) : null, activity.circle.getId(),
                    activity.actions.get(
                            activity.actions.size() - 1).getId(), false, 20, activity.type));
        } else {
            ThreadPool.execute(new ActionListTask(activity.activityListRequest,
                    activity.province, activity.city,
                    StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) ? Long.valueOf(HiApplcation
                            .getInstance().getCurrentUser().getId()) : null, activity.actions.get(
                            activity.actions.size() - 1).getId(), false, 20, activity.type));
        }
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onRefreshStart() {
        // setAutoLoad(true, 3) runs before the network check, so it takes effect even offline.
        activity.listView.setAutoLoad(true, 3);
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.INSTANCE.showToastRes(R.string.no_net);
            ThreadPool.execute(new ActionListTask(activity.activityListRequest, 3));
        } else
            if (activity.type == 2) {
            ThreadPool.execute(new ActionListTask(activity.activityListRequest,
                    StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) ? Long.valueOf(HiApplcation
                            .getInstance().getCurrentUser().getId()) : null, activity.circle.getId(), null,
                    true, 20, activity.type));
        } else {
            ThreadPool.execute(new ActionListTask(activity.activityListRequest,
                    activity.province, activity.city, StringUtils.isNotEmpty(HiApplcation.getInstance()
                            .getCurrentUser().getId()) ? Long.valueOf(HiApplcation.getInstance().getCurrentUser().getId())
                            : null, null, true, 20, activity.type));
        }
    }

}
