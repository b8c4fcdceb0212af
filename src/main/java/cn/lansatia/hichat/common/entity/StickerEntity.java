/*
 * One sticker, either built in and found by a resource id or downloaded and found by a picture
 * string, chosen by the type code.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 贴纸
 */
public class StickerEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	// 0: 内置(resourceId), 其他: 下载的图片(picture)
	private Integer type;

	private int resourceId;
	private String picture;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * resourceId is a primitive int, so it reads 0 when unset, and it has no setter; by the type
	 * comment it matters only when type is 0.
	 */
	public int getResourceId() {
		return resourceId;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
