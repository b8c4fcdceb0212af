/*
 * Runs one of two jobs for a MainHandler, chosen by constructor. With a request id, it fetches the
 * sex/appearance list and sends it as what 3 with the id in obj. Without one, it cleans expired
 * chat messages for the current user and reports with what 2 whether unread ones remain. The
 * handler is held weakly, and each job returns without sending once it is gone.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.handler.MainHandler;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.SexAppearanceApi;

import java.lang.ref.WeakReference;

/**
 * 用户信息任务
 * 
 * @category cn.lansatia.hichat.common.task
 */
public class UserInfoTask implements Runnable {

    private UserInfoMode mode;

    /** Handler **/
    private WeakReference<MainHandler> callbackRef;

    /**
     * Set only by the sex/appearance constructor. It is echoed back in msg.obj as a boxed Long, so
     * the reply carries the id it was requested with.
     */
    private long requestId;

    public UserInfoTask(MainHandler handler, long requestId) {
        super();
        this.callbackRef = new WeakReference<MainHandler>(handler);

        this.mode = UserInfoMode.SEX_APPEARANCE;
        this.requestId = requestId;
    }

    public UserInfoTask(MainHandler handler) {
        super();
        this.callbackRef = new WeakReference<MainHandler>(handler);
        this.mode = UserInfoMode.RECENT_TAG;
    }

    @Override
    public void run() {
        if (this.mode == UserInfoMode.RECENT_TAG) {
            queryRecentTag();
        } else if (this.mode == UserInfoMode.SEX_APPEARANCE) {
            this.loadSexAppearance();
        }
    }

    private void queryRecentTag() {
        Bundle bundle = new Bundle();
        // With no current user, or one with an empty id, the job ends without sending any message.
        if (HiApplcation.getInstance().getCurrentUser() == null
            || !StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())) {
            return;
        }
        String userId = HiApplcation.getInstance().getCurrentUser().getId();
        // Expired messages are cleaned before the unread check, so isShow reflects only the
        // messages left after cleanup.
        ChatManager.INSTANCE.cleanExpiredMessages(userId);
        boolean isHasNapping = ChatManager.INSTANCE.hasUnreadMessages(userId);
        if (callbackRef.get() == null) { return; }
        Message msg = MessageFactory.obtainMessage();
        bundle.putBoolean("isShow", isHasNapping);
        msg.what = 2;
        msg.setData(bundle);
        callbackRef.get().sendMessage(msg);
    }

    private void loadSexAppearance() {
        Bundle bundle = new Bundle();
        String resultSexAppearance = SexAppearanceApi.getSexAppearanceList(null);
        // A result judged empty by StringUtils.isEmpty is replaced with the empty string before it
        // is sent.
        if (StringUtils.isEmpty(resultSexAppearance)) {
            resultSexAppearance = "";
        }
        if (callbackRef.get() == null) { return; }

        Message msg = MessageFactory.obtainMessage();
        // The same string is sent twice: once through TempDataBundle and once as the
        // SexAppearanceResult extra.
        TempDataBundle.putTemporary(bundle, (Object) resultSexAppearance);
        bundle.putString("SexAppearanceResult", resultSexAppearance);
        msg.obj = this.requestId;
        msg.what = 3;
        msg.setData(bundle);
        callbackRef.get().sendMessage(msg);

    }
}
