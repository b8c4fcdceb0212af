/*
 * Pull-list callback for ChannelMoreActivity that queues ChannelListTask2 requests on the
 * ThreadPool for the current user and the activity's type, twenty channels per request, with
 * results going to the activity's presenter. A refresh asks from the start, and a load-more asks
 * after the id of the last channel already shown.
 */
package cn.lansatia.hichat.ui.channel;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.ChannelListTask2;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class ChannelMoreListener implements PullCallback {
    final ChannelMoreActivity activity;

    ChannelMoreListener(ChannelMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        // With no channels in the list yet, lastId stays null and the load-more request carries no
        // cursor.
        Long lastId = null;
        if (activity.channels.size() > 0) {
            lastId = activity.channels.get(activity.channels.size() - 1).getId();
        }
        ThreadPool.execute(new ChannelListTask2(HiApplcation.getInstance().getCurrentUser()
                .getId(), lastId, false, 20, activity.presenter, activity.type));
    }

    @Override
    public void onRefreshStart() {
        activity.listView.setAutoLoad(true, 3);
        ThreadPool.execute(new ChannelListTask2(HiApplcation.getInstance().getCurrentUser()
                .getId(), null, true, 20, activity.presenter, activity.type));
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onLoadEnd() {
        ToastUtil.INSTANCE.showToast(activity.getString(R.string.hint_load_end));
    }
}
