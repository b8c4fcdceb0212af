/*
 * Holds a numeric c and a string n read from a string map. getNotifyCircleDetail builds and
 * returns a fresh object from the map, leaves the receiver untouched, and returns null for a null
 * map or any thrown exception.
 */
package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.util.StringUtils;

import java.io.Serializable;
import java.util.Map;

public class NotifyCircleDetail implements Serializable {
	
	private static final long serialVersionUID = 1L;

	//-- 圈子ID
	private Long c;
	
	//-- 圈子名称
	private String n;
	
	public Long getC() {
		return c;
	}

	public void setC(Long c) {
		this.c = c;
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
	public NotifyCircleDetail getNotifyCircleDetail(Map<String, String> paras) {
		if(paras == null) {
			return null;
		}
		try {
			NotifyCircleDetail obj = new NotifyCircleDetail();
			// Given {"c":"12","n":""} the result has c 12 and n null, while a c such as "x1" makes
			// parseLong throw, so null is returned.
			if(paras.containsKey("c") && paras.get("c") != null && StringUtils.isNotEmpty(paras.get("c").toString())) {
				obj.setC(Long.parseLong(paras.get("c")));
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
