/*
 * Holds one order for points: its id and code, a status code, the points and the money amount, a
 * pay type, a formatted creation time and a timeout value. Only status has a setter.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 积分订单
 */
public class PointOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String code;
	private Integer status;
	private Integer point;
	private Double rmb;
	private Integer payType;
	private String gmtCreatedFormat;
	private Long orderTimeout;

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getPoint() {
		return point;
	}

	public Double getRmb() {
		return rmb;
	}

	public Integer getPayType() {
		return payType;
	}

	public String getGmtCreatedFormat() {
		return gmtCreatedFormat;
	}

	public Long getOrderTimeout() {
		return orderTimeout;
	}
}
