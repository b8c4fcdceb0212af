/*
 * Broadcast receiver that sends control messages for the open chat to ChatActivity handlers by
 * message type. It reads a serialized ChatMessage from the h_control_message extra and ignores it
 * unless its fid equals the current chat id. It then dispatches types 201 to 207 to the matching
 * onHi method, and any other type is dropped.
 */
package cn.lansatia.hichat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.lansatia.hichat.common.constants.HingConnectState;
import cn.lansatia.hichat.common.entity.ChatMessage;

class ControlMessageReceiver extends BroadcastReceiver {

    final ChatActivity activity;

    ControlMessageReceiver(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ChatMessage message = (ChatMessage) intent.getSerializableExtra("h_control_message");
        // A null extra or a message for another chat is ignored. getFid() must not return null
        // here, or equals throws.
        if (message != null && message.getFid().equals(activity.chatRecent.getChatId())) {
            switch (message.getType()) {
                case 207:
                    activity.onHiConnected(message);
                    break;
                case 204:
                    // The tip shows only while hiState is not DEFAULT, so a late message after the
                    // session has ended is handled without a tip. The onHi call runs either way.
                    if (activity.hiState != HingConnectState.DEFAULT.getValue()) {
                        activity.showTip("对方拒绝此次H聊，H聊结束");
                    }
                    activity.onHiError(message);
                    break;
                case 202:
                    if (activity.hiState != HingConnectState.DEFAULT.getValue()) {
                        activity.showTip("对方取消了此次H聊，H聊结束");
                    }
                    activity.onHiCancelled(message);
                    break;
                case 205:
                    activity.onHiTimeout(message);
                    break;
                case 201:
                    activity.onHiAgreed(message);
                    break;
                case 206:
                    activity.onHiRateUpdate(message);
                    break;
                case 203:
                    if (activity.hiState != HingConnectState.DEFAULT.getValue()) {
                        activity.showTip("对方取消了此次H聊，H聊结束");
                    }
                    activity.onHiClosed(message);
                    break;
            }
        }
    }
}
