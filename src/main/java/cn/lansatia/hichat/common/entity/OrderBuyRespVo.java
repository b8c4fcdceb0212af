/*
 * Holds the values for one order and its product: order id, code and timeout, pledge and balance
 * as Integer, amount and attribute price as Double, and product id, name and attribute. It has no
 * logic beyond getters and setters, and every field starts as null.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * Fields are protected, so subclasses can read and write them directly without these accessors.
 */
public class OrderBuyRespVo implements Serializable {

	/**
	 * Java serialization compares this value when reading, so changing it stops earlier serialized
	 * instances from loading.
	 */
	private static final long serialVersionUID = 1L;
	
	// -- 订单ID
	protected Long orderId;
	
	// -- 订单超时时间
	protected Integer orderTimeout;
	
	// -- 订单编号
	protected String orderCode;
	
	// -- 质押金额
	protected Integer pledgePoint;
	
	// -- 订单金额
	protected Double amount;
	
	// -- 商品ID
	protected Long productId;
	
	// -- 商品的名称
	protected String productName;
	
	// -- 商品属性
    protected String attributeName;
    
    // -- 商品属性对应价格
    protected Double attributePrice;
    
    // -- 账户余额
    protected Integer balancePoint;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Integer getOrderTimeout() {
		return orderTimeout;
	}

	public void setOrderTimeout(Integer orderTimeout) {
		this.orderTimeout = orderTimeout;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public Integer getPledgePoint() {
		return pledgePoint;
	}

	public void setPledgePoint(Integer pledgePoint) {
		this.pledgePoint = pledgePoint;
	}

	/**
	 * amount and attributePrice are Double while pledgePoint and balancePoint are Integer, so
	 * arithmetic across them needs a conversion and a null check before unboxing.
	 */
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public Double getAttributePrice() {
		return attributePrice;
	}

	public void setAttributePrice(Double attributePrice) {
		this.attributePrice = attributePrice;
	}

	public Integer getBalancePoint() {
		return balancePoint;
	}

	public void setBalancePoint(Integer balancePoint) {
		this.balancePoint = balancePoint;
	}
}
