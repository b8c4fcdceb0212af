/*
 * Carries the product content of a chat message: the order and product ids, the product code, name
 * and picture. Callers fill it through the setters; only the order id and the product name can be
 * read back through methods.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 聊天中的商品(礼物)消息内容
 */
public class ProductResource implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;
	private String productId;
	private String productCode;
	private String productName;
	private String productPic;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}
}
