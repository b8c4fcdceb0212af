/*
 * Single callback that receives the chat message a user has selected.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.common.entity.ChatMessage;

public interface ChatMessageCallback {
	void onMessageSelected(ChatMessage message);
}
