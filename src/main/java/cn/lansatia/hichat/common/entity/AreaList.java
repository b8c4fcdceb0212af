/*
 * Adds a list of child Area objects to the id and name inherited from Area.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 城市及其区县
 */
public class AreaList extends Area implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Area> areaList;

	public List<Area> getAreaList() {
		return areaList;
	}
}
