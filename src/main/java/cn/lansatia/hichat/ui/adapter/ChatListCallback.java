/*
 * Action-sheet listener for a recent-chat entry. Only the first item (position 0) does anything:
 * it queues a RecentMessageTask built from the long-click listener's adapter data, its
 * RecentMessage and the current user's id.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.task.RecentMessageTask;
import cn.lansatia.hichat.common.util.ThreadPool;

class ChatListCallback implements ActionSheetListener {
    final RecentItemLongClickListener listener;

    ChatListCallback(RecentItemLongClickListener recent) {
        this.listener = recent;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Any position other than 0 is ignored.
        if (position == 0) {
            RecentMessageTask task = new RecentMessageTask(listener.adapter.userInfo, listener.recent, HiApplcation.getInstance().getCurrentUser().getId());
            ThreadPool.execute(task);
        }
    }
}
