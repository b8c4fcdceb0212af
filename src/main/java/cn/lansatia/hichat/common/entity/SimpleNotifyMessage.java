/*
 * Holds the extra content of a pushed notification: a type code, a map of string parameters and
 * the string fnick. Only the type can be changed through a method, and the map getter returns the
 * map itself, which may be null.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 推送消息的扩展内容(payload)
 */
public class SimpleNotifyMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	// JumpPageType
	private Integer type;

	// 跳转页面的参数
	private Map<String, String> content;

	private String fnick;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Map<String, String> getContent() {
		return content;
	}

	public String getFnick() {
		return fnick;
	}
}
