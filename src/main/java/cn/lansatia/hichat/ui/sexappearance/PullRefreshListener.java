/*
 * Turns pull gestures on the top list into AppearanceListTask requests, each stamped with a fresh
 * time token that the activity later compares against. While the sticky list is showing, the
 * gesture is simply ended.
 */
package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.hichat.common.task.AppearanceListTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.view.ylist.YListViewListener;

class PullRefreshListener implements YListViewListener {
    final SexAppearanceListActivity activity;

    PullRefreshListener(SexAppearanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        if (activity.atTop) {
            activity.refreshToken = System.currentTimeMillis();
            ThreadPool.execute(new AppearanceListTask(activity.requestHelper, null, 2, activity.refreshToken));
        } else {
            activity.listView.stopRefresh();
        }
    }

    @Override
    public void onFooterPulled() {
        if (activity.atTop) {
            activity.loadMoreToken = System.currentTimeMillis();
            // The first entity's id is the cursor here, sent with mode 1 and loadMoreToken so that
            // onLoadMoreResult starts collecting pages from it.
            ThreadPool.execute(new AppearanceListTask(activity.requestHelper, activity.entities.get(0).getId(), 1, activity.loadMoreToken));
        } else {
            activity.listView.stopLoadMore();
        }
    }
}
