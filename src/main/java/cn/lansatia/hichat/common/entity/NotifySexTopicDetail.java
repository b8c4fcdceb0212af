/*
 * Keeps a single id, parsed from a string map by getNotifySexTopicDetail, which returns a new
 * instance or null.
 */
package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.util.StringUtils;

import java.io.Serializable;
import java.util.Map;

public class NotifySexTopicDetail implements Serializable {
	
	private static final long serialVersionUID = 1L;

	//-- 话题ID
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * 将消息通知发送者encode的内容解析成此对象，解析失败返回null
	 * @param paras 消息通知解析的hashmap
	 * @return
	 */
	public NotifySexTopicDetail getNotifySexTopicDetail(Map<String, String> paras) {
		if(paras == null) {
			return null;
		}
		try {
			NotifySexTopicDetail obj = new NotifySexTopicDetail();
			// An empty or absent "id" still yields an object with id null. "77" yields 77, and a
			// value outside the long range throws, so null is returned.
			if(paras.containsKey("id") && paras.get("id") != null  && StringUtils.isNotEmpty(paras.get("id").toString())) {
				obj.setId(Long.parseLong(paras.get("id")));
			}			
			return obj;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
