/*
 * Parses a JSON string into a NotifyMessage with content, tid and a payload that Gson turns into a
 * SimpleNotifyMessage. getNotifyMessage builds a new object rather than filling the receiver.
 * Failures in the outer parse yield null, while payload failures only leave payload null.
 */
package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.util.StringUtils;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class NotifyMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	
	// -- 通知内容
	private String content;
	
	// -- push通知上的tid(如果有)
	private String tid;
	
	// -- 扩展内容
	private SimpleNotifyMessage payload;
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}


	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public SimpleNotifyMessage getPayload() {
		return payload;
	}

	public void setPayload(SimpleNotifyMessage payload) {
		this.payload = payload;
	}
	
	/**
	 * 将jsonstring解析成notify message对象
	 * @param jsonString notifymessage对象的json字符串
	 * @return
	 */
	public NotifyMessage getNotifyMessage(String jsonString) {
		NotifyMessage obj = new NotifyMessage();
		try {
			JSONObject json = new JSONObject(jsonString);
			if(json.has("content"))
				obj.setContent(json.getString("content"));
			
			try {
				// The payload is read as a string holding its own JSON, as in "payload":"{...}".
				// Any error here is swallowed, so content and tid are still set.
				if(json.has("payload") && StringUtils.isNotEmpty(json.getString("payload"))) {
					String payloadJsonString = json.getString("payload");
					Gson gson = new Gson();
					obj.setPayload(gson.fromJson(payloadJsonString, SimpleNotifyMessage.class));
				}
			} catch(Exception e) {				
			}
			
			if(json.has("tid") && StringUtils.isNotEmpty(json.getString("tid"))) { 
				obj.setTid(json.getString("tid"));
			}
		} catch(Exception e) {
			// Any exception outside the payload block, including malformed input, discards the
			// partly filled object.
			obj = null;
		}
		return obj;
	}
	
}
