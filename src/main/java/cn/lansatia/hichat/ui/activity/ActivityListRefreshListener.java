/*
 * Pages the user's own activity list. A refresh posts an ActionFetchTask to ThreadPool with a null
 * cursor and true. A load-more passes the id of the last item in actions and false. Results go to
 * the screen's loader. Unlike ActionListListener, there is no network check before posting.
 */
package cn.lansatia.hichat.ui.activity;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.ActionFetchTask;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class ActivityListRefreshListener implements PullCallback {

    final MyActivityListActivity activity;

    ActivityListRefreshListener(MyActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadEnd() {
        ToastUtil.INSTANCE.showToast(activity.getString(R.string.no_more_my_activity));
    }

    @Override
    public void onLoadStart() {
        // The last id in actions is the cursor, so actions must not be empty when a load-more
        // starts.
        ThreadPool.execute(new ActionFetchTask(activity.loader,
                StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) ? Long.valueOf(HiApplcation
                        .getInstance().getCurrentUser().getId()) : null, activity.actions.get(
                        activity.actions.size() - 1).getId(), false));
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onRefreshStart() {
        activity.listView.setAutoLoad(true, 3);
        ThreadPool.execute(new ActionFetchTask(activity.loader,
                StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) ? Long.valueOf(HiApplcation
                        .getInstance().getCurrentUser().getId()) : null, null, true));
    }
}
