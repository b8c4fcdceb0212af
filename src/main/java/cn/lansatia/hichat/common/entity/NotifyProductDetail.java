/*
 * Holds an id and n parsed from a string map. getNotifyProductDetail builds and returns a new
 * instance instead of filling the receiver, and returns null for a null map or any thrown
 * exception.
 */
package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.util.StringUtils;

import java.io.Serializable;
import java.util.Map;

public class NotifyProductDetail implements Serializable {
	
	private static final long serialVersionUID = 1L;

	//-- 商品ID
	private Long id;
	
	//-- 商品名称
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
	public NotifyProductDetail getNotifyProductDetail(Map<String, String> paras) {
		if(paras == null) {
			return null;
		}
		try {
			NotifyProductDetail obj = new NotifyProductDetail();
			// Given {"id":"5","n":""} the result has id 5 and n null, while an id such as "5.0"
			// makes parseLong throw, so null is returned.
			if(paras.containsKey("id") && paras.get("id") != null  && StringUtils.isNotEmpty(paras.get("id").toString())) {
				obj.setId(Long.parseLong(paras.get("id")));
			}
			if(paras.containsKey("n") &&  paras.get("n") != null  && StringUtils.isNotEmpty(paras.get("n").toString())) {
				obj.setN(paras.get("n"));
			}
			
			return obj;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
