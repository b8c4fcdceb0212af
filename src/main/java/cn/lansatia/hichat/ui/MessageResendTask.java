package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.entity.ChatMessage;

/**
 * Same update path as ChatMessageSendTask: one message handed to the activity's appendMessage.
 */
class MessageResendTask implements Runnable {

    private final ChatMessageListener holder;
    private final ChatMessage message;

    MessageResendTask(ChatMessageListener holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
    }
    @Override
    public void run() {
        this.holder.activity.appendMessage(this.message);
    }
}
