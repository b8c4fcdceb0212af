/*
 * Runs once the share dialog reports that it has finished for a chosen recent conversation. It
 * dismisses the dialog and shows a toast. It then queues a ChatTask carrying a topic-share message
 * built from the conversation, the topic and the current user, and a SendRequestTask with the user
 * id and topic id. Last, it closes this activity and every other SharedByRecentMessageActivity on
 * the stack.
 */
package cn.lansatia.hichat.ui.shared;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.entity.RecentMessage;
import cn.lansatia.hichat.common.task.ChatTask;
import cn.lansatia.hichat.common.task.SendRequestTask;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.listener.FinishListener;

class ShareCompleteListener implements FinishListener {

    final SharedByRecentMessageActivity activity;
    final RecentMessage recentMessage;

    ShareCompleteListener(SharedByRecentMessageActivity sharedByRecentMessageActivity, RecentMessage recentMessage) {
        this.activity = sharedByRecentMessageActivity;
        this.recentMessage = recentMessage;
    }

    @Override
    public void onFinish() {
        activity.shareDialog.dismiss();
        ToastUtil.INSTANCE.showToast("已分享");
        ThreadPool.execute(new ChatTask(ChatManager.INSTANCE.buildTopicShareMessage(recentMessage, activity.topic, HiApplcation.getInstance().getCurrentUser()),
                null, null, recentMessage, null, true));
        ThreadPool.execute(new SendRequestTask(HiApplcation.getInstance().getCurrentUser().getId(), activity.topic.getId()));
        // Both tasks already hold their data, so the screens can close without waiting for the
        // tasks to finish.
        ActivityStack.getInstance().finishActivity(activity);
        ActivityStack.getInstance().finishAllOfClass(SharedByRecentMessageActivity.class);
    }

}
