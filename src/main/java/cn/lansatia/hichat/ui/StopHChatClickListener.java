/*
 * Header left-button callback for leaving the chat. If hiState is not DEFAULT, a MessageDialog
 * asks first and its positive button runs StopHChatConfirmListener. Otherwise the draft is saved
 * and the activity finishes right away.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.HingConnectState;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;

class StopHChatClickListener implements HeaderLeftClickCallback {

    final ChatActivity activity;

    StopHChatClickListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity.hiState != HingConnectState.DEFAULT.getValue()) {
            MessageDialog dialog = new MessageDialog(activity, "确定要取消此次H聊?",
                    activity.getResources().getString(R.string.dialog_no),
                    "结束", true);
            dialog.setPositiveListener(new StopHChatConfirmListener(this));
            dialog.show();
        } else {
            // The draft is saved before finishing so unsent text is kept when the activity closes.
            activity.saveDraftIfChanged();
            ActivityStack.getInstance().finishActivity(activity);
        }
    }
}
