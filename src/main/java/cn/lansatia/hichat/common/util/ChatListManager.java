/*
 * listeners maps a chat id to its callback, and chatIds keeps registration order with the newest
 * at the end. Each dispatch first tries the listener registered under the event's own chat id. If
 * there is none, new and changed messages go to the other listeners from newest to oldest until
 * one returns true, and refreshes go only to the listener under "Main". Every method synchronizes
 * on the single instance, so callbacks run while that lock is held.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* responsibility:
*     event listener manager for chat list interface
*     to send message events to current top view when message was received from message manager
*/
public enum ChatListManager {
     INSTANCE;

     private Map<String, EventListener> listeners = new HashMap<String, EventListener>();
 	 /**
 	  * Re-adding an id moves it to the end, so the reverse walk in dispatch starts at the most
 	  * recently registered view.
 	  */
 	 private List<String> chatIds = new ArrayList<String>();
 	
	 public synchronized void dispatchNewMessage(ChatMessage message) {

		 if (listeners.containsKey(message.getChatId())) {
			 EventListener listener = listeners.get(message.getChatId());
			 if (listener != null) {
	            listener.onNewMessage(message);
	         }
		 }
		 else {
			 for(int i = chatIds.size()-1; i >= 0; i--){
				if (listeners.containsKey(chatIds.get(i))) {
					EventListener listener1 = listeners.get(chatIds.get(i));
					if (listener1 != null) {
			            // A true return claims the message and stops the walk; false passes it on
			            // to the next older listener.
			            if (listener1.onNewMessage(message)) {
			            	return;
			            }
		         }
			 }
           }
		}
	 }
	 
	 public synchronized void dispatchMessageChanged(ChatMessage message) {
		
		 if (listeners.containsKey(message.getChatId())) {
			 EventListener listener = listeners.get(message.getChatId());
			 if (listener != null) {
	            listener.onMessageChanged(message);
	         }
		 }
		 else {
			 for(int i = chatIds.size()-1; i >= 0; i--){
			 	if (listeners.containsKey(chatIds.get(i)) || chatIds.get(i) == "Main") {
				 EventListener listener1 = listeners.get(chatIds.get(i));
				 if (listener1 != null) {
			            if (listener1.onMessageChanged(message)) {
			            	return;
			            }
		         }
		 	  } 
            }
	     }
	 }
	 
	 public synchronized void dispatchRefresh(String chatId) {
		 
		 if (listeners.containsKey(chatId)) {
			 EventListener listener =   listeners.get(chatId);
			 if (listener != null) {
				 listener.onRefresh();
			 }
		 }
		 else {
			 if(listeners.containsKey("Main")){
				 EventListener listener =   listeners.get("Main");
				 if (listener != null) {
					 listener.onRefresh();
			 	}
		     }
	       }
	 }
	 
	 /**
	  * Empty ids are ignored; a null listener may be stored, and the dispatch methods skip it.
	  */
	 public synchronized void addListener(String chatId, EventListener listener) {
		 if(StringUtils.isNotEmpty(chatId)){
			 if(chatIds.contains(chatId)){
				 chatIds.remove(chatId);
			 }
			 listeners.put(chatId, listener);
			 chatIds.add(chatId);
		 }
	 }
	 
	 public synchronized void removeListener(String chatId) {
		 if(StringUtils.isNotEmpty(chatId)){
			 if(listeners.containsKey(chatId)){
				 listeners.remove(chatId);
				 chatIds.remove(chatId);
			 }					
     	}
	 }
}
