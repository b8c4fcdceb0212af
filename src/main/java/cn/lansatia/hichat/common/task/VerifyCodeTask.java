/*
 * Sends a mobile number and code through UserApi.submitAdvice and reports to a SetFeedBackHandler
 * with what 1. The Bundle carries what parseResponseCode writes, plus the server content under
 * resultContent when the state is OTHER_STATE; a success or any other state adds nothing more. A
 * collected handler means the reply is dropped.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;

import cn.lansatia.hichat.common.handler.SetFeedBackHandler;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.UserApi;

import java.lang.ref.WeakReference;

public class VerifyCodeTask implements Runnable {


    private String mobile;
    private String code;

    private WeakReference<SetFeedBackHandler> viewRef;
    public VerifyCodeTask(String mobile ,String code, SetFeedBackHandler handler) {
        this.mobile = mobile;
        this.viewRef = new WeakReference<SetFeedBackHandler>(handler);
        this.code = code;
    }


    @Override
    public void run() {
        Bundle data = new Bundle();
        String jsonStr = UserApi.submitAdvice(mobile, this.code);
        int resState = ResponseStateUtil.parseResponseCode(jsonStr, data);
        // Only a non-success state can add resultContent, and only when it is OTHER_STATE.
        if(ResultState.SUCCESS_STATE.getValue() != resState) {
            if (ResultState.OTHER_STATE.getValue() == resState) {
                String content = ApiResponseParser.getContent(jsonStr);
                data.putString("resultContent", content);
            }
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
