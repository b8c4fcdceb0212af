/*
 * Describes one shop product: its naming and display texts, pictures and links, prices in money
 * and points, limits and its list of attributes. Every field is read-only here.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 */
public class Product implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private Integer type;
	private String summary;
	private String recommandText;
	private String defaultPic;
	private String evaluateUrl;
	/**
	 * costPrice and costPriceMax are primitive doubles, so they read as 0.0 when never set, unlike
	 * the boxed fields beside them, which read as null.
	 */
	private double costPrice;
	private double costPriceMax;
	private Double maxPointRatio;
	private Integer costPoint;
	private Integer haulagePoint;
	private Integer exchange;
	private Integer buyLimit;
	private Integer sexPower;
	private Integer sexValuePower;
	/**
	 * The getter returns this list itself, so changes callers make to its elements, such as
	 * setCount, stay on this product.
	 */
	private List<ProductAttribute> attributes;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getType() {
		return type;
	}

	public String getSummary() {
		return summary;
	}

	public String getRecommandText() {
		return recommandText;
	}

	public String getDefaultPic() {
		return defaultPic;
	}

	public String getEvaluateUrl() {
		return evaluateUrl;
	}

	public double getCostPrice() {
		return costPrice;
	}

	public double getCostPriceMax() {
		return costPriceMax;
	}

	public Double getMaxPointRatio() {
		return maxPointRatio;
	}

	public Integer getCostPoint() {
		return costPoint;
	}

	public Integer getHaulagePoint() {
		return haulagePoint;
	}

	public Integer getExchange() {
		return exchange;
	}

	public Integer getBuyLimit() {
		return buyLimit;
	}

	public Integer getSexPower() {
		return sexPower;
	}

	public Integer getSexValuePower() {
		return sexValuePower;
	}

	public List<ProductAttribute> getAttributes() {
		return attributes;
	}
}
