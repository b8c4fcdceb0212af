/*
 * Handles pull gestures of the topic list in DiscoverFragment by queuing CircleChannelTask queries
 * of type QUERY_MY_CARE_CHANNEL for the current user, reported to the fragment's channelHandler. A
 * refresh asks from the start. A load-more asks after the last topic already held in
 * topicList_data.
 */
package cn.lansatia.hichat.ui.discover2;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.task.CircleChannelTask;
import cn.lansatia.hichat.common.task.TaskType;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class TopicRefreshListener implements PullCallback{
    final DiscoverFragment fragment;

    TopicRefreshListener(DiscoverFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onLoadEnd(){
        // Reaching the end only shows a toast from a string resource.
        ToastUtil.INSTANCE.showToast(fragment.getActivity().getString(0x7f0800cb));
    }

    @Override
    public void onLoadStart(){
        String sinceId=null;
        Long sinceGmtCreate=null;
        // With no topics, both since values stay null, the same as a refresh except for the false
        // flag. Otherwise the last topic's id, turned into a string, and its getGmtCreate value
        // are passed.
        if(fragment.topicList_data!=null&&fragment.topicList_data.size()>0){
            sinceId=(new StringBuilder()).append("").append(((Topic)fragment.topicList_data.get(fragment.topicList_data.size()-1)).getId()).toString();
            sinceGmtCreate=((Topic)fragment.topicList_data.get(fragment.topicList_data.size()-1)).getGmtCreate();
        }
        ThreadPool.execute(new CircleChannelTask(fragment.channelHandler,sinceId,false,10,HiApplcation.getInstance().getCurrentUser().getId(),sinceGmtCreate,TaskType.QUERY_MY_CARE_CHANNEL));
    }

    @Override
    public void onRefreshEnd(){
    }

    @Override
    public void onRefreshStart(){
        // Re-enables auto-load with the same 5 as elsewhere, then queries with null since values
        // and true.
        fragment.topicList.setAutoLoad(true,5);
        ThreadPool.execute(new CircleChannelTask(fragment.channelHandler,null,true,10,HiApplcation.getInstance().getCurrentUser().getId(),null,TaskType.QUERY_MY_CARE_CHANNEL));
    }
}
