/*
 * Drives the two steps of a password reset, with the constructor used choosing the step. The
 * two-argument form requests a reset SMS for the phone number in `target`. The four-argument form
 * submits the phone, the verification code and the new password. Both steps put "resultState", and
 * for `OTHER_STATE` a "tipContent" message, into the Bundle. They post it to a weakly held
 * `FindPwdHandler`, with what 100 for the SMS step and 101 for the reset step.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.handler.FindPwdHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.PasswordApi;

import java.lang.ref.WeakReference;

public class RequestTask implements Runnable {

    /**
     * Mode set by the two-argument constructor: send the SMS only.
     */
    private final int typeSimple = 1;

    /**
     * Mode set by the four-argument constructor: submit the reset.
     */
    private final int typeDetailed = 2;

    private WeakReference<FindPwdHandler> viewRef;

    private String target;

    /**
     * Passed as the verification code in the reset step.
     */
    private String detail;

    /**
     * Passed as the new password in the reset step.
     */
    private String extraInfo;

    private int requestMode;

    public RequestTask(FindPwdHandler view, String target) {
        this.target = target;
        this.viewRef = new WeakReference<FindPwdHandler>(view);
        this.requestMode = typeSimple;
    }

    public RequestTask(FindPwdHandler view, String target, String detail, String extraInfo) {
        this.target = target;
        this.detail = detail;
        this.extraInfo = extraInfo;
        this.viewRef = new WeakReference<FindPwdHandler>(view);
        this.requestMode = typeDetailed;
    }

    @Override
    public void run() {
        // The strong local keeps the handler reachable until `run` returns. If it is already gone,
        // no request is made at all.
        FindPwdHandler view = viewRef.get();
        if (view != null) {
            if (typeSimple == requestMode) {
                sendSimpleRequest(view, target);
            } else if (typeDetailed == requestMode) {
                sendDetailedRequest(view, target, detail, extraInfo);
            }
        }
    }

    private void sendSimpleRequest(FindPwdHandler view, String phone) {
        if (view != null) {
            String responseText = PasswordApi.sendResetPasswordSms(phone);
            Bundle data = new Bundle();
            int resultState = ResponseStateUtil.parseResponseCode(responseText, data);
            data.putInt("resultState", resultState);
            if(resultState == ResultState.OTHER_STATE.getValue()){
            	data.putString("tipContent", ApiResponseParser.getContent(responseText));
            }
            Message msg = MessageFactory.obtainMessage();
            msg.what = 100;
            msg.setData(data);
            view.sendMessage(msg);
        }
    }

    private void sendDetailedRequest(FindPwdHandler view, String phone, String vcode, String pwd) {
        // Only the verification code goes through MD5 before sending; the password is passed as
        // given.
        String responseText = PasswordApi.resetPassword(phone, MD5Util.md5(vcode), pwd);
        Bundle data = new Bundle();
        int resultState = ResponseStateUtil.parseResponseCode(responseText, data);
        data.putInt("resultState", resultState);
        if(resultState == ResultState.OTHER_STATE.getValue()){
        	data.putString("tipContent", ApiResponseParser.getContent(responseText));
        }
        if (view != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 101;
            msg.setData(data);
            view.sendMessage(msg);
        }
    }

}
