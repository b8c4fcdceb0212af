/*
 * Holds a boxed status flag and a text string, both read-only; status reads null when absent.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 创建频道的条件及是否满足
 */
public class CreateChannelPower implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean status;
	private String str;

	public Boolean getStatus() {
		return status;
	}

	public String getStr() {
		return str;
	}
}
