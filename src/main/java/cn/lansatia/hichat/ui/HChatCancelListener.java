/*
 * Handles a click on the H chat cancel control according to ChatActivity's current hiState. In the
 * REQUEST, WAITCONNCTION or ANSWERING state the chat ends at once and an HCANCEL chat message is
 * saved. In the HING state it first asks for confirmation and leaves the ending to
 * HChatStopListener. In any other state the click does nothing.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.HingConnectState;
import cn.lansatia.hichat.common.constants.MessageType;
import cn.lansatia.hichat.service.ChatMessageHelper;
import cn.lansatia.hichat.ui.view.dialog.MessageDialog;

class HChatCancelListener implements View.OnClickListener {
    final ChatActivity activity;

    HChatCancelListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The three states before a connection share one path: either reset branch is followed by
        // the end tip and the HCANCEL record.
        if (activity.hiState.intValue() == HingConnectState.REQUEST.getValue()
                || activity.hiState.intValue() == HingConnectState.WAITCONNCTION.getValue()
                || activity.hiState.intValue() == HingConnectState.ANSWERING.getValue()) {
            // When isHiRequest is set, only resetHiAnswerState runs; otherwise the state is reset
            // and the connection is stopped as well.
            if (activity.isHiRequest) {
                activity.resetHiAnswerState();
            } else {
                activity.resetHiState();
                activity.stopHiConnection();
            }
            activity.showTip("H聊结束");
            ChatMessageHelper.saveChatMessage(activity.chatRecent.getChatId(), MessageType.HCANCEL.getValue(), "");
        } else if (activity.hiState.intValue() == HingConnectState.HING.getValue()) {
            // For an ongoing HING chat nothing ends here. The dialog's positive button hands the
            // work to HChatStopListener, which reaches the activity through this listener.
            MessageDialog messageDialog = new MessageDialog(activity,
                    "确定要取消此次H聊?",
                    activity.getResources().getString(R.string.cancel),
                    "结束", true);

            messageDialog.setPositiveListener(new HChatStopListener(this));
            messageDialog.show();
        }
    }
}
