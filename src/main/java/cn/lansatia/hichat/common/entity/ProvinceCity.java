/*
 * Immutable pair of a province and a city, both set once in the constructor and only readable
 * afterwards; either may be null.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 省份及城市
 */
public class ProvinceCity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String province;
	private String city;

	public ProvinceCity(String province, String city) {
		this.province = province;
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
