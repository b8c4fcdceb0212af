/*
 * Holds the fields of one chat message: its id, tag, type and relation, the sender's id, nick,
 * picture, sex and a flag, the receiving uid, several content strings, and time values. Most
 * fields have both a getter and a setter, so a message can be filled in piece by piece before it
 * is sent or shown. Boxed fields read null until set.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.i;

import java.io.Serializable;

/**
 * 聊天消息: the fields that travel in the chat packet (JSON); ChatMessage adds the local ones.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	private String messageId;
	private Integer tag;
	private Integer type;
	/**
	 * relation has a getter but no setter, so it keeps whatever value the object was built with.
	 */
	private Integer relation;
	private String fid;
	private String fnick;
	private String fhpic;
	private Integer fSex;
	private Integer fhFlag;
	private String uid;
	private String content;
	private String subContent;
	private String topicContent;
	private String productContent;

	/**
	 * redMoney and messageSendTime carry the annotation i, unlike the other fields of this class.
	 */
	@i
	private String redMoney;

	private String messageTime;

	@i
	private String messageSendTime;

	/**
	 * sendTime is a Long, while the other two time fields are strings.
	 */
	private Long sendTime;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public Integer getTag() {
		return tag;
	}

	public void setTag(Integer tag) {
		this.tag = tag;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getRelation() {
		return relation;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFnick() {
		return fnick;
	}

	public void setFnick(String fnick) {
		this.fnick = fnick;
	}

	public String getFhpic() {
		return fhpic;
	}

	public void setFhpic(String fhpic) {
		this.fhpic = fhpic;
	}

	/**
	 * The accessors for fSex are getfSex and setfSex, with a lowercase f after get and set, so
	 * code that calls them by name must use that form.
	 */
	public Integer getfSex() {
		return fSex;
	}

	public void setfSex(Integer fSex) {
		this.fSex = fSex;
	}

	public Integer getFhFlag() {
		return fhFlag;
	}

	public void setFhFlag(Integer fhFlag) {
		this.fhFlag = fhFlag;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSubContent() {
		return subContent;
	}

	public void setSubContent(String subContent) {
		this.subContent = subContent;
	}

	public String getTopicContent() {
		return topicContent;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}

	public String getProductContent() {
		return productContent;
	}

	public void setProductContent(String productContent) {
		this.productContent = productContent;
	}

	public String getRedMoney() {
		return redMoney;
	}

	public void setRedMoney(String redMoney) {
		this.redMoney = redMoney;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}

	public String getMessageSendTime() {
		return messageSendTime;
	}

	public void setMessageSendTime(String messageSendTime) {
		this.messageSendTime = messageSendTime;
	}

	public Long getSendTime() {
		return sendTime;
	}

	public void setSendTime(Long sendTime) {
		this.sendTime = sendTime;
	}
}
