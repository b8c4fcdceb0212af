/*
 * Handles the action sheet shown for the private-chat switch. Choosing item 0 with network
 * available shows an empty-message loading dialog. It then queues a CurrentUserTask that reports
 * to the activity's callback.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.CurrentUserTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class MessageSwitchDialogListener implements ActionSheetListener {
    final UserinfoSetMessageActivity activity;

    MessageSwitchDialogListener(UserinfoSetMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object data, int which) {
        if (which == 0) {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                activity.progressDialog = DialogUtil.createDismissLoadingDialog(activity, "", null);
                activity.progressDialog.show();
                ThreadPool.execute(new CurrentUserTask(activity.callback));
            } else {
                // Unchecking here means the switch does not stay on when no request was sent.
                activity.privateChatCheck.setChecked(false);
                ToastUtil.INSTANCE.showToast(activity.getString(R.string.net_is_unavailable));
            }
        } else if (which == -1) {
            activity.privateChatCheck.setChecked(false);
        }
    }
}
