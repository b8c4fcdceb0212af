/*
 * Serializes a Message to JSON with Gson, wraps it in a MessagePacket carrying the message's id,
 * passes the packet to MessageSender.send and returns it. Being static synchronized, calls run one
 * at a time.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.Message;
import chat.sdk.model.packet.MessagePacket;
import chat.sdk.service.sender.MessageSender;
import com.google.gson.Gson;

public class MessageBuilder {

	public synchronized static MessagePacket sendMessage(Message message){
		MessagePacket messagePacket = new MessagePacket();				
		messagePacket.setContent(new Gson().toJson(message));

		messagePacket.setMessageId(message.getMessageId());

		MessageSender.send(messagePacket);		
	
		return messagePacket;
	}
	
}
