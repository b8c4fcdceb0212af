/*
 * Chat gift-message entity: it extends ProductResource with a row id, userId, an isSend flag that
 * starts true, a createTime and a chatId. getChatProductResource returns a new instance filled
 * from a JSON string. It reads orderId, productId, productCode, productName and productPic, each
 * as a string, through the inherited setters, and it never touches the instance it is called on.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 聊天礼物消息实体类
 */
@h(a = "ChatProductResource")
public class ChatProductResource extends ProductResource implements Serializable {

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
	 * 添加该条ChatProductResource的时间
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

	public ChatProductResource getChatProductResource(String messageInfo) {

		// 新建类对象
		ChatProductResource res = new ChatProductResource();

		// A JSONException from parsing or from any field read sets res to null below, so callers
		// get either the parsed object or null. Keys missing from the JSON only leave their fields
		// unset.
		try {

			// 建立JsonObject对象
			JSONObject jsonObject = new JSONObject(messageInfo);

			// 订单ID
			if (jsonObject.has("orderId")) {
				res.setOrderId(jsonObject.getString("orderId"));
			}

			// 礼物ID
			if (jsonObject.has("productId")) {
				res.setProductId(jsonObject.getString("productId"));
			}

			// 礼物编码
			if (jsonObject.has("productCode")) {
				res.setProductCode(jsonObject.getString("productCode"));
			}

			// 礼物名称
			if (jsonObject.has("productName")) {
				res.setProductName(jsonObject.getString("productName"));
			}

			// 礼物图片
			if (jsonObject.has("productPic")) {
				res.setProductPic(jsonObject.getString("productPic"));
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
