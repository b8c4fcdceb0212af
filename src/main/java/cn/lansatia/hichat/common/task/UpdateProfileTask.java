/*
 * Sends a user's nick, province, city and description to the profile API on a worker thread, then
 * replies to the weakly held UserinfoHandler with what 1. On success the bundle also echoes the
 * four submitted values. On failure it holds only the state that parseResponseState recorded.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.handler.UserinfoHandler;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.UserApi;

import java.lang.ref.WeakReference;

public class UpdateProfileTask implements Runnable {



    WeakReference<UserinfoHandler> viewRef;
    String userId;
    String province;
    String city;
    String nick;
    String desc;

    /**
     * username is stored as nick, and the API call passes nick before province, an order that
     * differs from this constructor's.
     */
    public UpdateProfileTask(UserinfoHandler h,String userId,String province,String city,String username,String desc){
        this.viewRef = new WeakReference<UserinfoHandler>(h);
        this.userId = userId;
        this.province = province;
        this.city = city;
        this.nick = username;
        this.desc = desc;

    }

    @Override
    public void run() {
        String json = UserApi.updateUserProfile(userId,nick,province,city,desc,null);
        Bundle data = new Bundle();
        if(ResponseStateUtil.parseResponseState(json,data)){

            data.putString("province",province);
            data.putString("city",city);
            data.putString("nick",nick);
            data.putString("desc",desc);
            if(viewRef.get() != null){
                Message msg = MessageFactory.obtainMessage();
                msg.what = 1;
                msg.setData(data);
                viewRef.get().sendMessage(msg);
            }
        }else {
            if(viewRef.get() != null){
                Message msg = MessageFactory.obtainMessage();
                msg.what = 1;
                msg.setData(data);
                viewRef.get().sendMessage(msg);
            }
        }
    }
}
