/*
 * One red packet entry: its own id, the red packet id, a point amount, a status code and a remark.
 * Only the status can be changed through a method, and as a boxed value it may read as null.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 红包
 */
public class RedBag implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long redbagId;
	private Integer point;

	// RewardStatus
	private Integer status;

	private String remark;

	public Long getId() {
		return id;
	}

	public Long getRedbagId() {
		return redbagId;
	}

	public Integer getPoint() {
		return point;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}
}
