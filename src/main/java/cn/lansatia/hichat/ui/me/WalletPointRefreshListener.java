/*
 * Connects the point-record list's pull gestures to WalletPointTask. Refresh and load-more both
 * fetch the page held in the activity's shared page field for the current user. Reaching the end
 * of the list shows a no-more-data toast.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.WalletPointTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

/**
 * 记录上拉/下拉刷新
 */
class WalletPointRefreshListener implements PullCallback {
    final WalletPointListActivity activity;

    WalletPointRefreshListener(WalletPointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadEnd() {
        ToastUtil.INSTANCE.showToast(activity.getString(R.string.no_more_data));
    }

    @Override
    public void onLoadStart() {
        // Load-more sends activity.page as it stands, because this class never advances it.
        ThreadPool.execute(new WalletPointTask(HiApplcation.getInstance().getCurrentUser().getId(),
                activity.page, activity.presenter));
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onRefreshStart() {
        activity.listView.setAutoLoad(true, 3);
        // Refresh resets the page to 1 and re-enables auto load with 3 before it queues the fetch.
        activity.page = 1;
        ThreadPool.execute(new WalletPointTask(HiApplcation.getInstance().getCurrentUser().getId(),
                activity.page, activity.presenter));
    }
}
