package chat.sdk.service.sender;

import chat.sdk.model.packet.MessagePacket;

import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

/**
 * Stand-in for the chat SDK's sender: readies a packet for the wire. It asks the receiver for a
 * delivery receipt (XEP-0184), which comes back with the packet's message id. The Smack chat that
 * the caller holds then carries it (chat.sendMessage(packet.getMessage())).
 */
public class MessageSender {

	public static void send(MessagePacket packet) {
		if (DeliveryReceiptRequest.from(packet.getMessage()) == null) {
			DeliveryReceiptRequest.addTo(packet.getMessage());
		}
	}
}
