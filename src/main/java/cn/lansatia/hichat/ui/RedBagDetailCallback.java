/*
 * When a red-bag message is selected, it stores the message in the activity, creates a new
 * ChatHandler and shows a loading dialog that can be dismissed. It then runs a REDBAG_DETAIL
 * ChatTask on the thread pool for the current user.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.handler.ChatHandler;
import cn.lansatia.hichat.common.task.ChatTask;
import cn.lansatia.hichat.common.task.ChatTaskAction;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.adapter.ChatMessageCallback;

class RedBagDetailCallback implements ChatMessageCallback {

    final ChatActivity activity;

    RedBagDetailCallback(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageSelected(ChatMessage m) {
        activity.redBagMessage = m;
        // redBagMessage and redBagHandler are set before the task starts. RedBagGetClickListener
        // later reuses both for the claim request.
        activity.redBagHandler = new ChatHandler(activity);
        // Dismissing this dialog clears those two fields through RedBagDetailDismissCallback.
        activity.redBagDialog = DialogUtil.createDismissLoadingDialog(activity, activity.getString(R.string.request_submit), new RedBagDetailDismissCallback(this));
        activity.redBagDialog.show();
        ThreadPool.execute(new ChatTask(activity.redBagHandler, activity.redBagMessage, HiApplcation.getInstance().getCurrentUser().getId(), ChatTaskAction.REDBAG_DETAIL));
    }
}
