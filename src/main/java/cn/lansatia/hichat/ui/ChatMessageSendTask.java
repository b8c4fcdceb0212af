/*
 * Wraps one chat message in a Runnable whose run passes it to holder.activity.appendMessage, so
 * the append can be queued and done later.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.entity.ChatMessage;

class ChatMessageSendTask implements Runnable {

    private final ChatMessageListener holder;
    private final ChatMessage message;

    ChatMessageSendTask(ChatMessageListener holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        this.holder.activity.appendMessage(this.message);
    }
}
