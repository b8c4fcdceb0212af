/*
 * Serializable wrapper around a list of ChatMessage. The setter stores and the getter returns the
 * same reference, so callers share one list.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.ChatMessage;

import java.io.Serializable;
import java.util.List;

public class ChatMessageVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ChatMessage> chatMessages;

    public List<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    public void setChatMessages(List<ChatMessage> chatMessages) {
        this.chatMessages = chatMessages;
    }
}
