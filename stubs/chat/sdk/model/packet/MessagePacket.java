package chat.sdk.model.packet;

import org.jivesoftware.smack.packet.Message;

/**
 * Stand-in for the chat SDK's message packet (no registry serves that SDK): one chat message for
 * Smack 4.1. The content (the app's message as JSON) is the body; the message id is the stanza id,
 * which a delivery receipt carries back. Smack's Message is final, so the packet holds one:
 * the Smack chat sends getMessage().
 */
public class MessagePacket {

	private final Message message = new Message();

	public MessagePacket() {
		message.setType(Message.Type.chat);
	}

	public void setContent(String content) {
		message.setBody(content);
	}

	public void setMessageId(String messageId) {
		message.setStanzaId(messageId);
	}

	/** The Smack message to send on a chat. */
	public Message getMessage() {
		return message;
	}
}
