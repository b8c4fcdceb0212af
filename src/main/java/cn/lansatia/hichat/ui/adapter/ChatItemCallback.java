/*
 * Notified of touch releases through onAction and of long presses on one message through
 * onMessageAction.
 */
package cn.lansatia.hichat.ui.adapter;

import cn.lansatia.hichat.common.entity.ChatMessage;

public interface ChatItemCallback {
	void onAction();
	void onMessageAction(ChatMessage message);
}
