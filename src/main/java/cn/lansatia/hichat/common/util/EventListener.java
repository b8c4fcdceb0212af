/*
 * Callbacks ChatListManager invokes; returning true from onNewMessage or onMessageChanged ends its
 * fallback walk.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.ChatMessage;

/**
 * listener(callback)  interface for chat list
 **/
public interface EventListener {
	
	boolean onNewMessage(ChatMessage message);
	
	boolean onMessageChanged(ChatMessage message);
	
	boolean onRefresh();
}
