/*
 * One answer option as a key and its content text, both read-only through getters.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 性值测试: 一个选项
 */
public class SQuestion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String content;

	public String getKey() {
		return key;
	}

	public String getContent() {
		return content;
	}
}
