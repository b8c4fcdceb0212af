/*
 * Sends load-more requests for the sticky list when it calls onExpandStart, using the last sticky
 * entity's id as the cursor and a fresh loadMoreToken. While the top list is active, the request
 * is skipped, and an empty sticky list turns auto-load off.
 */
package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.hichat.common.task.AppearanceListTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.view.stickylistheaders.StickyStateListener;

class StickyLoadListener implements StickyStateListener {
    final SexAppearanceListActivity activity;

    StickyLoadListener(SexAppearanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExpandStart() {
        if (activity.atTop) {
            activity.stickyListView.stopLoadMore();
            return;
        }
        if (activity.stickyEntities.size() > 0) {
            activity.loadMoreToken = System.currentTimeMillis();
            ThreadPool.execute(new AppearanceListTask(activity.requestHelper, activity.stickyEntities.get(activity.stickyEntities.size() - 1).getId(), 1, activity.loadMoreToken));
        } else {
            activity.stickyListView.setAutoLoadMore(false, 0);
            activity.stickyListView.stopLoadMore();
        }
    }

    @Override
    public void onExpandEnd() {

    }
}
