/*
 * Base holder for a message's resource fields: topic name, content id, text, a numeric content
 * type, photo and voice URLs, and voice length. ChatMessageResource extends it and fills these
 * fields from JSON. All fields are private and boxed, so subclasses reach them only through the
 * accessors, and unset values read as null.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

public class MessageResource implements Serializable {
	
	/**
	 * 实体序列化id
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 资源名称
	 */
	private String topicName;
	
	/**
	 * 资源id
	 */
	private String contentId;
	
	/**
	 * 文字资源
	 */
	private String contentStr;
	
	/**
	 * 文字-1、语音-2、图片-3
	 */
	private Integer contentType;
	
	/**
	 * 照片地址
	 */
	private String contentPhoto;
	
	/**
	 * 语音地址
	 */
	private String mediaUrl;
	
	/**
	 * 语音时长（秒）
	 */
	private Integer mediaLength;

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContentStr() {
		return contentStr;
	}

	public void setContentStr(String contentStr) {
		this.contentStr = contentStr;
	}

	public Integer getContentType() {
		return contentType;
	}

	public void setContentType(Integer contentType) {
		this.contentType = contentType;
	}

	public String getContentPhoto() {
		return contentPhoto;
	}

	public void setContentPhoto(String contentPhoto) {
		this.contentPhoto = contentPhoto;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	/**
	 * Null when unset. ChatMessageResource's parser also leaves it null when the JSON text is
	 * empty or is not a whole number.
	 */
	public Integer getMediaLength() {
		return mediaLength;
	}

	public void setMediaLength(Integer mediaLength) {
		this.mediaLength = mediaLength;
	}
	
}
