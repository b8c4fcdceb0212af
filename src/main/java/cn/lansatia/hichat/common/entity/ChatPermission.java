/*
 * Holds one chat-send permission result: a send flag that reads false until set, the sexval
 * required to chat, kept as a String, and the current sexval as a Double.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * @Description: 聊天消息权限
 */
public class ChatPermission implements Serializable {

	/**
	 * 实体序列化id
	 */
	private static final long serialVersionUID = 1L;

	//*******************非数据库********************/
	/**
	 * 是否可以发聊天消息   权限
	 */
	private Boolean isSendChat = false;

	public Boolean getIsSendChat() {
		return isSendChat;
	}

	public void setIsSendChat(Boolean isSendChat) {
		this.isSendChat = isSendChat;
	}
	/**
	 * 发聊天消息所需要的（性魅值）
	 */
	private String allowChatSexval;

	/**
	 * Stored as text, unlike sexvalNow, so comparing it with the current value needs a parse
	 * first.
	 */
	public String getAllowChatSexval() {
		return allowChatSexval;
	}

	public void setAllowChatSexval(String allowChatSexval) {
		this.allowChatSexval = allowChatSexval;
	}
	/**
	 * 当前性魅值
	 */
	private Double sexvalNow;

	public Double getSexvalNow() {
		return sexvalNow;
	}

	public void setSexvalNow(Double sexvalNow) {
		this.sexvalNow = sexvalNow;
	}
}
