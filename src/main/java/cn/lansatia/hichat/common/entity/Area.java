/*
 * Pairs an id with a name; the no-argument constructor leaves both null, the two-argument one sets
 * both.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 省/市/区
 */
public class Area implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;

	public Area() {
	}

	public Area(Long id, String name) {
		this.id = id;
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
