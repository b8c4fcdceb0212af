/*
 * Passes connection progress into ChatActivity. onError clears hiRequestSent and onStart posts
 * message 8 to the activity handler. onFinish sets hiRequestSent, and it posts message 9 only
 * while hiState is TOCONNECTDEVICE.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.constants.HingConnectState;
import cn.lansatia.hichat.ble.ChatCallback;

class ChatConnectionCallback implements ChatCallback {

    final ChatActivity activity;

    ChatConnectionCallback(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String id) {
        activity.hiRequestSent = false;
    }

    @Override
    public void onStart() {
        // The handler can be null, so the post is skipped rather than throwing.
        if (activity.handler != null) {
            // message code handled by the activity's handler
            activity.handler.sendEmptyMessage(8);
        }
    }

    @Override
    public void onFinish() {
        activity.hiRequestSent = true;
        if (activity.handler != null && activity.hiState == HingConnectState.TOCONNECTDEVICE.getValue()) {
            // message code handled by the activity's handler
            activity.handler.sendEmptyMessage(9);
        }
    }
}
