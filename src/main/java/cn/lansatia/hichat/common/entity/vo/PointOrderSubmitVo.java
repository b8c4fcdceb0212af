/*
 * Holds the response to a submitted points order: amounts, balances, applied-card details, the
 * order itself and its code and id. No serialVersionUID is declared, so Java serialization
 * computes one from the class structure, and adding or removing a field changes it.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.PointOrder;

import java.io.Serializable;

/**
 * 提交订单返回实体
 *
 */
public class PointOrderSubmitVo implements Serializable {
	/**
	 * The money fields mix Float and Double and are boxed, so any of them may be null when absent.
	 */
	private Float amount;
	private Double balanceAmount;
	/**
	 * Points use boxed Integer, so a missing value is null rather than 0.
	 */
	private Integer balancePoint;
	private Long cardId;
	private Integer cardPoint;
	private Float cardRMB;
	/**
	 * Stored by reference alongside orderId and orderCode, with nothing here keeping the three in
	 * step.
	 */
	private PointOrder order;
	private String orderCode;
	private Long orderId;

	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public Integer getBalancePoint() {
		return balancePoint;
	}

	public void setBalancePoint(Integer balancePoint) {
		this.balancePoint = balancePoint;
	}

	public PointOrder getOrder() {
		return order;
	}

	public void setOrder(PointOrder order) {
		this.order = order;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public Long getCardId() {
		return cardId;
	}

	public void setCardId(Long cardId) {
		this.cardId = cardId;
	}

	public Float getCardRMB() {
		return cardRMB;
	}

	public void setCardRMB(Float cardRMB) {
		this.cardRMB = cardRMB;
	}

	public Integer getCardPoint() {
		return cardPoint;
	}

	public void setCardPoint(Integer cardPoint) {
		this.cardPoint = cardPoint;
	}

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

}
