/*
 * Read-only serializable row of a balance history: a type label, two Double amounts (crtAmount and
 * surplusAmount), an object code and name, a remark and a creation Date. With no setters or
 * constructor, its private fields can only be filled reflectively.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 余额明细
 */
public class WalletCashSimple implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeStr;
	private Double crtAmount;
	private Double surplusAmount;
	private String objectCode;
	private String objectName;
	private String remark;
	private Date gmtCreate;

	public String getTypeStr() {
		return typeStr;
	}

	public Double getCrtAmount() {
		return crtAmount;
	}

	public Double getSurplusAmount() {
		return surplusAmount;
	}

	public String getObjectCode() {
		return objectCode;
	}

	public String getObjectName() {
		return objectName;
	}

	public String getRemark() {
		return remark;
	}

	public Date getGmtCreate() {
		return gmtCreate;
	}
}
