/*
 * Holds one shop order as the app reads it: state codes, amounts in money and points, a delivery
 * contact and address, shipping details, a timeout value and the ordered products. Only id, status
 * and statusRefund can be changed through methods; every other field is exposed through a getter
 * alone.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商城订单
 */
public class Order implements Serializable {

	/**
	 * Fixed at 1 so serialized orders stay readable while fields are added or removed; change it
	 * only to break compatibility on purpose.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String code;
	/**
	 * Boxed numbers here and below may be null, and unboxing a null into an int or double throws
	 * NullPointerException.
	 */
	private Integer status;
	private Integer statusRefund;
	private String statusRefundStr;
	private Integer payType;
	private Double amountPrice;
	private Integer amountPoint;
	private Double amountHaulagePrice;
	private String contactName;
	private String contactPhone;
	private String addressProvince;
	private String addressCity;
	private String addressContent;
	private String remark;
	private String gmtCreatedFormat;
	private Integer postCompany;
	private String postCode;
	private Long orderTimeout;
	/**
	 * Each entry is one product line of the order; the getter hands out this list itself, so
	 * changes to it show up in the order.
	 */
	private List<OrderProduct> productList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public Integer getStatusRefund() {
		return statusRefund;
	}

	public void setStatusRefund(Integer statusRefund) {
		this.statusRefund = statusRefund;
	}

	public String getStatusRefundStr() {
		return statusRefundStr;
	}

	public Integer getPayType() {
		return payType;
	}

	public Double getAmountPrice() {
		return amountPrice;
	}

	public Integer getAmountPoint() {
		return amountPoint;
	}

	public Double getAmountHaulagePrice() {
		return amountHaulagePrice;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public String getAddressProvince() {
		return addressProvince;
	}

	public String getAddressCity() {
		return addressCity;
	}

	public String getAddressContent() {
		return addressContent;
	}

	public String getRemark() {
		return remark;
	}

	public String getGmtCreatedFormat() {
		return gmtCreatedFormat;
	}

	public Integer getPostCompany() {
		return postCompany;
	}

	public String getPostCode() {
		return postCode;
	}

	public Long getOrderTimeout() {
		return orderTimeout;
	}

	public List<OrderProduct> getProductList() {
		return productList;
	}
}
