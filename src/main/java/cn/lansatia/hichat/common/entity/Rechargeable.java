/*
 * One recharge option: an id, a point count and a money amount held as a Float, plus a selection
 * flag that starts false and is the only field callers can change.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 充值项
 */
public class Rechargeable implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Integer point;
	private Float rmb;

	// 选中状态, local only
	private boolean isSelect;

	public Long getId() {
		return id;
	}

	public Integer getPoint() {
		return point;
	}

	public Float getRmb() {
		return rmb;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
