/*
 * Holds one activity order: its code, the activity's name, picture, place and schedule, status and
 * refund fields, payment amounts and points, contact details, the booked ticket classes and
 * balance values. Only status and returnGoods can be changed after the object is made; every other
 * field is read through a getter alone. The schedule is kept as strings, while gmtCreate and
 * orderTimeout are Long values.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 活动订单
 */
public class ActionOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String orderCode;
	private Long acticityId;
	private String activityName;
	private String activityPic;
	private String activityProvience;
	private String activityCity;
	private String activityArea;
	private String activityAddress;
	/**
	 * Start and end are split into separate date and time strings, four fields in all, so any
	 * display has to join them.
	 */
	private String activityStartDate;
	private String activityEndDate;
	private String activityStartTime;
	private String activityEndTime;
	private Integer status;
	private Integer returnGoods;
	private String statusRefundStr;
	private String comfirmRemark;
	private Integer payMethod;
	private Long gmtCreate;
	/**
	 * cash, payCash and payPoint are boxed and may read null; callers that unbox them must check
	 * first.
	 */
	private Double cash;
	private Double payCash;
	private Integer payPoint;
	private Integer exchange;
	private Integer totalBook;
	private String linkman;
	private String linkphone;
	private String remark;
	private String orderPic;
	private Long orderTimeout;
	/**
	 * bookeds holds TicketClass entries, and getBookeds hands out this list itself, not a copy, so
	 * changes through it show in the order.
	 */
	private List<TicketClass> bookeds;
	private Double balanceAmount;
	private Integer balancePoint;

	public Long getId() {
		return id;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public Long getActicityId() {
		return acticityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActivityPic() {
		return activityPic;
	}

	public String getActivityProvience() {
		return activityProvience;
	}

	public String getActivityCity() {
		return activityCity;
	}

	public String getActivityArea() {
		return activityArea;
	}

	public String getActivityAddress() {
		return activityAddress;
	}

	public String getActivityStartDate() {
		return activityStartDate;
	}

	public String getActivityEndDate() {
		return activityEndDate;
	}

	public String getActivityStartTime() {
		return activityStartTime;
	}

	public String getActivityEndTime() {
		return activityEndTime;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * status and returnGoods are the only fields with setters, so an order's state can be updated
	 * in place without fetching a new object.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getReturnGoods() {
		return returnGoods;
	}

	public void setReturnGoods(Integer returnGoods) {
		this.returnGoods = returnGoods;
	}

	public String getStatusRefundStr() {
		return statusRefundStr;
	}

	public String getComfirmRemark() {
		return comfirmRemark;
	}

	public Integer getPayMethod() {
		return payMethod;
	}

	public Long getGmtCreate() {
		return gmtCreate;
	}

	public Double getCash() {
		return cash;
	}

	public Double getPayCash() {
		return payCash;
	}

	public Integer getPayPoint() {
		return payPoint;
	}

	public Integer getExchange() {
		return exchange;
	}

	public Integer getTotalBook() {
		return totalBook;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getLinkphone() {
		return linkphone;
	}

	public String getRemark() {
		return remark;
	}

	public String getOrderPic() {
		return orderPic;
	}

	public Long getOrderTimeout() {
		return orderTimeout;
	}

	public List<TicketClass> getBookeds() {
		return bookeds;
	}

	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public Integer getBalancePoint() {
		return balancePoint;
	}
}
