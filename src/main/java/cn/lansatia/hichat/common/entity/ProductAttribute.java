/*
 * Describes one selectable specification of a product: its key, text, picture, price, point cap
 * and stock, plus a count. The count is the only field with a setter, so it is the one value
 * callers change on an existing attribute.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 商品规格
 */
public class ProductAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String desc;
	private String pic;
	private Double price;
	private Integer maxPoint;
	private Integer stock;
	private Integer count;

	public String getKey() {
		return key;
	}

	public String getDesc() {
		return desc;
	}

	public String getPic() {
		return pic;
	}

	public Double getPrice() {
		return price;
	}

	public Integer getMaxPoint() {
		return maxPoint;
	}

	public Integer getStock() {
		return stock;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
