/*
 * Sends the current user's profile fields from a RegisterInfo (nickname, sex, signature, province,
 * city and avatar path) to the registration API on a worker thread. The outcome goes to a weakly
 * held LoginHandler. A non-null item produces message 101, carrying the parsed result state. A
 * null item produces message 102 with no data.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.handler.LoginHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.RegistrationApi;
import cn.lansatia.hichat.ui.login.a.RegisterInfo;

import java.lang.ref.WeakReference;

public class ProfileUpdateTask implements Runnable {

    private WeakReference<LoginHandler>  handlerRef;

    private int type;

    private String password;

    private RegisterInfo loginItem;

    public ProfileUpdateTask(LoginHandler handler, int type, RegisterInfo loginItem, String password) {
        this.handlerRef = new WeakReference<LoginHandler>(handler);
        this.type = type;
        this.loginItem = loginItem;
        this.password = password;
    }

    @Override
    public void run() {
        if (loginItem != null) {
            Message msg = MessageFactory.obtainMessage();
            String result = RegistrationApi.completeUserInfo(HiApplcation.getInstance().getCurrentUser().getId(), loginItem.getNickname(), loginItem.getSex(), loginItem.getSignature(), loginItem.getProvince(), loginItem.getCity(), loginItem.getAvatarPath());
            // send back the result.
            LoginHandler handler = handlerRef.get();
            if (handler != null) {
                Bundle data = new Bundle();
                // parseResponseCode fills the bundle and returns the code, which is also stored
                // under "resultState" so the handler can switch on it.
                int resultCode = ResponseStateUtil.parseResponseCode(result, data);
                data.putInt("resultState", resultCode);
                // The server's own text is extracted as "tipContent" only for OTHER_STATE; other
                // states carry no tip.
                if (resultCode == ResultState.OTHER_STATE.getValue()) {
                    data.putString("tipContent", ApiResponseParser.getContent(result));
                }
                msg.what = 101;
                msg.setData(data);
                handler.sendMessage(msg);
            }
        } else {
            sendErrorMessage();
        }
    }

    /**
     * Posts code 102 with no bundle when there is no profile to submit; if the handler is gone,
     * nothing is sent.
     */
    private void sendErrorMessage() {
        LoginHandler handler = handlerRef.get();
        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 102;
            handler.sendMessage(msg);
        }
    }

}
