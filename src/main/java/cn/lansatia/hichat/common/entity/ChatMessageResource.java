/*
 * Chat-lock message entity: it extends MessageResource with a row id, the userId that produced it,
 * an isSend flag that starts true, a createTime and a chatId. getChatMessageResource builds a new
 * instance from a JSON string by calling the inherited setters for each key present. It never
 * reads or changes the instance it is called on, and absent keys just leave their fields null.
 */
package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.util.StringUtils;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 聊天锁消息实体类
 */
@h(a = "ChatMessageResource")
public class ChatMessageResource extends MessageResource implements Serializable {

	/**
	 * 实体序列化id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 表id
	 */
	@e
	private Long id;

	/**
	 * 产生聊天锁用户的id
	 */
	private String userId;
	
	//非数据库列
	private Boolean isSend = true;
	
	/**
	 * 添加该条ChatMessageResource的时间
	 */
	private long createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Boolean getIsSend() {
		return isSend;
	}

	public void setIsSend(Boolean isSend) {
		this.isSend = isSend;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * 
	 * @Description:根据json字符串得到对象类
	 * @param messageInfo
	 * @return ChatMessageResource
	 */
	public ChatMessageResource getChatMessageResource(String messageInfo) {

		// 新建类对象
		ChatMessageResource res = new ChatMessageResource();

		// Any JSONException from building the JSONObject or reading a field lands in the catch
		// below, which turns res into null. A partly filled object is therefore never returned.
		try {

			// 建立JsonObject对象
			JSONObject jsonObject = new JSONObject(messageInfo);

			// 资源名称
			if (jsonObject.has("topicName")) {
				res.setTopicName(jsonObject.getString("topicName"));
			}
			// 资源id
			if (jsonObject.has("contentId")) {
				res.setContentId(jsonObject.getString("contentId"));
			}

			// 文字资源
			if (jsonObject.has("contentStr")) {
				res.setContentStr(jsonObject.getString("contentStr"));
			}

			// 文字-1、语音-2、图片-3
			if (jsonObject.has("contentType")) {
				res.setContentType(jsonObject.getInt("contentType"));
			}

			// 照片地址
			if (jsonObject.has("contentPhoto")) {
				res.setContentPhoto(jsonObject.getString("contentPhoto"));
			}

			// 语音地址
			if (jsonObject.has("mediaUrl")) {
				res.setMediaUrl(jsonObject.getString("mediaUrl"));
			}

			// 语音时长（秒）
			if (jsonObject.has("mediaLength")) {
				// mediaLength is read as a string and an empty one leaves the field null. "15"
				// parses to 15, while text that Integer.parseInt rejects, such as "abc", is
				// swallowed by the inner catch so the other fields are still returned.
				if (StringUtils.isNotEmpty(jsonObject.getString("mediaLength"))) {
					try {
						res.setMediaLength(Integer.parseInt(jsonObject.getString("mediaLength")));
					} catch (Exception e) {
					}
				}
			}

		} catch (JSONException ex) {
			res = null;
		}
		return res;
	}
	
	/**
	 * 通道id
	 */
	private String chatId;

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
}
