/*
 * Ends an active H chat once the user confirms in the dialog raised by HChatCancelListener. It
 * finishes the chat, saves an HSTOP message, unregisters the receiver and then shows the end tip,
 * all through the cancel listener's activity.
 */
package cn.lansatia.hichat.ui;

import android.content.DialogInterface;

import cn.lansatia.hichat.common.constants.MessageType;
import cn.lansatia.hichat.service.ChatMessageHelper;

class HChatStopListener implements DialogInterface.OnClickListener {
    final HChatCancelListener cancelListener;

    HChatStopListener(HChatCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        cancelListener.activity.finishHi();
        ChatMessageHelper.saveChatMessage(cancelListener.activity.chatRecent.getChatId(), MessageType.HSTOP.getValue(), "");
        cancelListener.activity.unregisterHiReceiver();
        cancelListener.activity.showTip("H聊结束");
    }
}
