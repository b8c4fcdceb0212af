/*
 * Submits the feedback text from the header's right button. Non-blank text shows a loading dialog
 * and queues a VerifyCodeTask. That task carries the text, the current user id and the activity's
 * presenter. Blank text only shows a prompt toast.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.task.VerifyCodeTask;
import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

class FeedBackSubmitListener implements HeaderRightClickCallback {
    final SetFeedBackActivity activity;

    FeedBackSubmitListener(SetFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        String feedback = activity.feedbackEdit.getText().toString();
        // The trim check rejects whitespace-only input such as "   ". The text that gets sent is
        // the untrimmed original.
        if (StringUtils.isNotEmpty(feedback) && feedback.trim().length() >= 1) {
            activity.loadingDialog = DialogUtil.createDismissLoadingDialog(activity, activity.getString(R.string.loading), null);
            activity.loadingDialog.show();
            ThreadPool.execute(new VerifyCodeTask(feedback, HiApplcation.getInstance().getCurrentUser().getId(), activity.presenter));
        } else {
            ToastUtil.INSTANCE.showToastRes(R.string.please_input_feedback);
        }
    }
}
