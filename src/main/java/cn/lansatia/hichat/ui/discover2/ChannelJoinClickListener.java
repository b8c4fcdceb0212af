/*
 * Retries loading a channel page when its empty panel is tapped. With no network it only shows a
 * toast. Otherwise it swaps the empty panel for the loading panel and queues a ChannelListTask on
 * the thread pool that reports to the fragment's listener.
 */
package cn.lansatia.hichat.ui.discover2;

import android.view.View;

import cn.lansatia.hichat.common.task.ChannelListTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class ChannelJoinClickListener implements View.OnClickListener{
    final ChannelFragment fragment;

    ChannelJoinClickListener(ChannelFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v){
        if(fragment.channel!=null){
            // Item id 0 requests type 3 and item id 1 requests type 2, both with false; any other
            // id does nothing.
            if(0L==fragment.channel.getChannelItemId().longValue())
                if(!NetworkUtil.isNetworkAvailable(fragment.getActivity()))
                    ToastUtil.INSTANCE.showToastRes(0x7f08010e);
                else{
                    // The panels switch before the task starts, so progress shows at once until
                    // updateVisibility hides loading again.
                    fragment.emptyView.setVisibility(8);
                    fragment.loadingView.setVisibility(0);
                    ThreadPool.execute(new ChannelListTask(fragment.listener, 3, false));
                }
            if(1L==fragment.channel.getChannelItemId().longValue()){
                if(!NetworkUtil.isNetworkAvailable(fragment.getActivity()))
                    ToastUtil.INSTANCE.showToastRes(0x7f08010e);
                else{
                    fragment.emptyView.setVisibility(8);
                    fragment.loadingView.setVisibility(0);
                    ThreadPool.execute(new ChannelListTask(fragment.listener, 2, false));
                }
            }
        }
    }
}
