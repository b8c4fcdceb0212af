/*
 * Carries an id and n taken from a string map. getNotifySexArticleDetail creates a separate
 * instance from the map, so the object it is called on keeps its own values.
 */
package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.util.StringUtils;

import java.io.Serializable;
import java.util.Map;

public class NotifySexArticleDetail implements Serializable {
	
	private static final long serialVersionUID = 1L;

	//-- 文章ID
	private Long id;
	
	//-- 文章名称
	private String n;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}
	
	/**
	 * 将消息通知发送者encode的内容解析成此对象，解析失败返回null
	 * @param paras 消息通知解析的hashmap
	 * @return
	 */
	public NotifySexArticleDetail getNotifySexArticleDetail(Map<String, String> paras) {
		if(paras == null) {
			return null;
		}
		try {
			NotifySexArticleDetail obj = new NotifySexArticleDetail();
			// Empty or absent keys leave fields null rather than failing. Only a non-numeric id
			// such as "abc" throws from parseLong, which is printed and turns the result into
			// null.
			if(paras.containsKey("id") && paras.get("id") != null && StringUtils.isNotEmpty(paras.get("id").toString())) {
				obj.setId(Long.parseLong(paras.get("id")));
			}
			if(paras.containsKey("n") && paras.get("n") != null  && StringUtils.isNotEmpty(paras.get("n").toString())) {
				obj.setN(paras.get("n"));
			}
			
			return obj;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
