/*
 * Tracks outgoing messages by message id in one shared map, from send state 0 until an outcome is
 * set. completeMessage and expireStale move an entry to state 1 or 2, save it through ChatManager,
 * ask ChatListManager to refresh its chat and drop it. syncState and trackSend apply states that
 * arrive from elsewhere. Most methods lock on the map, so a refresh dispatch runs holding both
 * that lock and the ChatListManager lock.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.ChatMessage;
import cn.lansatia.hichat.common.chat.ChatManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum LocalMessageManager {
   INSTANCE(new ConcurrentHashMap<String,ChatMessage> ());
   
   private ConcurrentHashMap<String,ChatMessage> pendingMessages;
   
   private LocalMessageManager(ConcurrentHashMap<String,ChatMessage> pending) {
	 pendingMessages = pending;
   }
   
   public boolean addPending(ChatMessage message) {
	 
	 synchronized(pendingMessages) {
		// Only a message with an id and state 0 is stored; one with the same id replaces the
		// earlier entry, and false means nothing was stored.
		if (message != null && !StringUtils.isEmpty(message.getMessageId()) && message.getSendState() == 0) {
		pendingMessages.put(message.getMessageId(), message);
		return true;
		}
		
		return false;
	  }
   }
   
   public ChatMessage getPending(ChatMessage message) {
	   
	   // ConcurrentHashMap.contains checks values, so the entry for the id is returned only when
	   // the given object is not itself a stored value; message must not be null.
	   if (StringUtils.isNotEmpty(message.getMessageId()) && !pendingMessages.contains(message)) {
	      return pendingMessages.get(message.getMessageId());
	   }
	   else {
		  return null;
	   } 
	}
   
   // 判断是否是自己发送的消息(判断id是为了处理重启之后的消息)和状态，如果id不存在则添加， 存在则检查原消息状态
   public void  trackSend(ChatMessage message)
   {
	   if(message == null || !StringUtils.isNotEmpty(message.getMessageId()) || (message.getSendState() != 0) || ! message.isSend())
		   return ;
	   synchronized(pendingMessages)
	   {
		   // When the stored entry for this id is already at state 1, the message takes state 1
		   // and tracking ends; otherwise the message becomes the pending entry for its id.
		   if(pendingMessages.containsKey(message.getMessageId()) && pendingMessages.get(message.getMessageId()).getSendState() == 1)
		   {
			   message.setSendState(1);
			   pendingMessages.remove(message.getMessageId());
		   }
		   else if(message.getSendState() == 0)
			   pendingMessages.put(message.getMessageId() , message);
	   }
   }
   
   public void clear()
   {
	   synchronized (pendingMessages) {
		
		   if (pendingMessages != null) {
			  pendingMessages.clear();
		   }
	  }
   }
   
   public void syncState(ChatMessage message) {
	   
	   synchronized(pendingMessages) {
		  
		   if (message != null && StringUtils.isNotEmpty(message.getMessageId()) && pendingMessages.containsKey(message.getMessageId())) {
		      	pendingMessages.get(message.getMessageId()).setSendState(message.getSendState());
		      	// The stored copy takes the incoming state either way, but only states 1 and 2 end
		      	// tracking; any other state stays pending.
		      	if (message.getSendState() == 1 || message.getSendState() == 2) {
		      		pendingMessages.remove(message.getMessageId());
		      	}
		   }
	    }
   }
   
   // complete message state and refresh the chat view
   public void completeMessage (String messageId) {
	   
	   synchronized (pendingMessages) {
		   
		   if(StringUtils.isNotEmpty(messageId)) {

		      if (pendingMessages.containsKey(messageId)) {  //该信息属自己发送信息，未重启
			     pendingMessages.get(messageId).setSendState(1);
		         // save the sent state
			     ChatManager.INSTANCE.saveIfNotSent(pendingMessages.get(messageId));
			    // notice view
		         ChatListManager.INSTANCE.dispatchRefresh(pendingMessages.get(messageId).getChatId());
				 // Removed last because the save and dispatch above look the entry up by id.
				 pendingMessages.remove(messageId);
			     }
			  else {                                         //该消息发送应该重启过
			 	  ChatManager.INSTANCE.markMessageSent(messageId);
			  }
		    }
	   }
	 }
   
   // marks messages pending for more than 30 seconds as failed
   public void expireStale() {
	   synchronized (pendingMessages) {
	      if (pendingMessages.size() > 0) {
	          for (Map.Entry<String, ChatMessage> e : pendingMessages.entrySet()) {
	        	 // With the 30000 ms limit, a message whose getMsgTime is 31000 ms old expires and
	        	 // one 29000 ms old stays; removing during this loop is allowed by the map's
	        	 // weakly consistent iterator.
	        	 if (System.currentTimeMillis() - e.getValue().getMsgTime() > 30000) {
	        		 e.getValue().setSendState(2);
	        		 ChatManager.INSTANCE.saveIfNotSent(e.getValue());
					 ChatListManager.INSTANCE.dispatchRefresh(e.getValue().getChatId());
					 pendingMessages.remove(e.getKey());
	        	 }
	       }
	     }
	   }
	}
}
