/*
 * Describes one product line inside a shop order: the product id and name, its default picture,
 * the chosen attribute text, a price and a count. All fields are read-only through the public API.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 订单中的商品
 */
public class OrderProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private String productName;
	private String defaultPic;
	private String attributeDesc;
	private Double productPrice;
	private Integer productCount;

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getDefaultPic() {
		return defaultPic;
	}

	public String getAttributeDesc() {
		return attributeDesc;
	}

	public Double getProductPrice() {
		return productPrice;
	}

	public Integer getProductCount() {
		return productCount;
	}
}
