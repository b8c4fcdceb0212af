/*
 * Sets or clears the current user's remark for one channel through UserRelationApi off the main
 * thread, then reports back to a RemarkHandler. An empty password value clears the remark and a
 * non-empty one sets it. Only when the response parses as a success is the matching UserCardCache
 * entry updated, so a failed call leaves local data as it was. The handler gets a Message with
 * what 2 after a clear or 1 after a set, carrying the Bundle that ResponseStateUtil filled.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.UserCardCache;
import cn.lansatia.hichat.common.handler.RemarkHandler;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.service.UserRelationApi;

import java.lang.ref.WeakReference;

public class ChannelPasswordTask implements Runnable {

    /**
     * Held weakly so a closed screen can be collected while the request runs; every send first
     * checks that the handler is still there.
     */
    WeakReference<RemarkHandler> viewRef;

    String channelId;
    String password;

    public ChannelPasswordTask(RemarkHandler handler,String channelId,String password){

        this.viewRef=new WeakReference<RemarkHandler>(handler);
        this.password = password;
        this.channelId = channelId;

    }

    @Override
    public void run() {

        Bundle data = new Bundle();

        // StringUtils.isEmpty decides the branch, so an empty password value means remove rather
        // than set an empty remark.
        if (StringUtils.isEmpty(password)){
            String s = UserRelationApi.removeNickRemark(channelId);
            boolean b = ResponseStateUtil.parseResponseState(s, data);
            if (b){
                String myUserId= HiApplcation.getInstance().getCurrentUser().getId();
                // Null is written to the cache so the removed remark also disappears from the
                // locally cached card of the current user.
                UserCardCache.INSTANCE.updateNickRemark(myUserId,channelId,null);
            }
            if (viewRef.get() != null)
            {
                android.os.Message msg = MessageFactory.obtainMessage();
                msg.what = 2;
                msg.setData(data);
                viewRef.get().sendMessage(msg);
            }
        }else{
            String s = UserRelationApi.setNickRemark(channelId,password);
            boolean b =ResponseStateUtil.parseResponseState(s, data);
            if (b){
                String myUserId=HiApplcation.getInstance().getCurrentUser().getId();
                // The cache gets the same value that was sent, keyed by the current user's id and
                // the channel id.
                UserCardCache.INSTANCE.updateNickRemark(myUserId,channelId,password);
            }
            if (viewRef.get() != null)
            {
                android.os.Message msg = MessageFactory.obtainMessage();
                msg.what = 1;
                msg.setData(data);
                viewRef.get().sendMessage(msg);
            }
        }


    }



}
