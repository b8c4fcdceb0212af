/*
 * Changes an account's password through UserApi.modifyPassword, sending the old and new passwords
 * as MD5Util.md5 digests. When the response parses as a success, the current user's stored
 * password is replaced with the new digest and the user is saved through UserPrefs. The
 * ResetPasswordHandler then gets what 1 with the Bundle that parseResponseState filled.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.handler.ResetPasswordHandler;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.UserApi;

import java.lang.ref.WeakReference;

/**
 * 重置密码任务处理。
 */
public class ResetPasswordTask implements Runnable {

    WeakReference<ResetPasswordHandler> viewRef;

    String account;
    String oldPassword;
    String newPassword;

    public ResetPasswordTask(ResetPasswordHandler handler, String account , String oldPassword , String newPassword) {
        this.viewRef = new WeakReference<ResetPasswordHandler>(handler);
        this.account = account;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public void run() {
        // Any null argument ends the task silently: no request is made and the handler is never
        // told.
        if(account==null||oldPassword==null||newPassword==null){
            return;
        }
        String jsonStr=UserApi.modifyPassword(account,MD5Util.md5(oldPassword),MD5Util.md5(newPassword));
        Bundle data = new Bundle();
        if(ResponseStateUtil.parseResponseState(jsonStr, data)){
            final UserPrefs userPrefs = UserPrefs.getInstance(HiApplcation.getInstance());
            final User user = HiApplcation.getInstance().getCurrentUser();
            // The stored value is the same digest that was sent, so local credentials match what
            // the server now holds. The current user must be non-null here.
            user.setPassword(MD5Util.md5(newPassword));
            userPrefs.saveUser(user);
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
