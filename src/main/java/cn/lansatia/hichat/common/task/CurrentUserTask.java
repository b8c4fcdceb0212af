/*
 * Runs on a worker thread to send the current user's private-chat flag to the server, then posts
 * the parsed response state to a UI handler. The handler is held weakly, so if it has been
 * collected the result is dropped.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.handler.UserinfoSetHandler;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.UserApi;

import java.lang.ref.WeakReference;

public class CurrentUserTask implements Runnable {

    private WeakReference<UserinfoSetHandler> handlerRef;

    public CurrentUserTask(UserinfoSetHandler handler) {
        handlerRef = new WeakReference<UserinfoSetHandler>(handler);
    }

    @Override
    public void run() {
        // Both the id and the flag are read from the application's current user at run time, so
        // the values sent are the ones current when the task runs, not when it was created.
        String result =UserApi.setChatFlag(HiApplcation.getInstance().getCurrentUser().getId(),  HiApplcation.getInstance().getCurrentUser().getIsPrivateChatFlag());
        Bundle resultBundle = new Bundle();
        ResponseStateUtil.parseResponseState(result, resultBundle);
        // The receiving handler must match message code 6666 to pick up this result.
        if (handlerRef.get() != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 6666;
            msg.setData(resultBundle);
            handlerRef.get().sendMessage(msg);
        }
    }

}
