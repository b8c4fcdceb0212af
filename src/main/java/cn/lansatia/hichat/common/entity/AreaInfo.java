/*
 * Holds a name and a list of city names as plain strings, each read through a getter, with no
 * setters.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 省份及其城市
 */
public class AreaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<String> citys;

	public String getName() {
		return name;
	}

	public List<String> getCitys() {
		return citys;
	}
}
