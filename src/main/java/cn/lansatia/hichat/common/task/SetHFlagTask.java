/*
 * Asks the server to set a user's flag to 1 on a worker thread. When the response parses as a
 * success and the id matches the logged-in user, it mirrors the change onto that user and persists
 * it through UserPrefs. It then sends a message with what 2, holding the parsed state plus the
 * user id, to the handler if it is still reachable. A failed response sends nothing.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.handler.HControlHandler;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.UserApi;

import java.lang.ref.WeakReference;

public class SetHFlagTask implements Runnable {

    /**
     * Held weakly so this task does not keep the handler reachable; the reply is skipped once it
     * is gone.
     */
    private WeakReference<HControlHandler> viewRef;
    private String userId;

    /**
     * Static, so one flag is shared by every instance; it is true from the start of run until its
     * last line.
     */
    public static boolean running = false;

    public SetHFlagTask(HControlHandler h, String userId) {
        this.viewRef = new WeakReference<HControlHandler>(h);
        this.userId = userId;
    }

    @Override
    public void run() {
        running = true;

        // set the user's flag to 1
        String json = UserApi.updateUserFlag(this.userId, 1);
        Bundle bundle = new Bundle();
        if (ResponseStateUtil.parseResponseState(json, bundle)) {

            if (null != HiApplcation.getInstance().getCurrentUser() && StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) && StringUtils.isNotEmpty(userId)) {
                // Only the current user's own record is touched, so setting the flag for any other
                // id leaves local state unchanged.
                if (userId.equals(HiApplcation.getInstance().getCurrentUser().getId())) {
                    HiApplcation.getInstance().getCurrentUser().sethFlag(1);
                    UserPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).saveUser(HiApplcation.getInstance().getCurrentUser());
                }
            }
            if (viewRef.get() != null) {
                Message msg = MessageFactory.obtainMessage();
                msg.what = 2;
                bundle.putString("userId", userId);
                msg.setData(bundle);
                viewRef.get().sendMessage(msg);
            }
        }
        running = false;
    }

}
