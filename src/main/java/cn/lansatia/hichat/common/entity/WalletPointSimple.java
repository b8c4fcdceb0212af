/*
 * Read-only serializable points-history row: a type label, a boxed Integer point count and a Date.
 * With no setters, its fields are filled reflectively.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 积分明细
 */
public class WalletPointSimple implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeStr;
	private Integer point;
	private Date gmtCreate;

	public String getTypeStr() {
		return typeStr;
	}

	public Integer getPoint() {
		return point;
	}

	public Date getGmtCreate() {
		return gmtCreate;
	}
}
