/*
 * A named tag tied to an owner through belongId, usable wherever a TagItem is expected.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

import cn.lansatia.hichat_lib.model.TagItem;

/**
 * 标签
 */
@h(a = "Tag")
public class Tag implements Serializable, TagItem {

	private static final long serialVersionUID = 1L;

	// 本地库ID
	@e(a = "tagId")
	private Long tagId;

	private String belongId;
	/**
	 * Starts at -1, which getId returns for tags made by either constructor here, since neither
	 * assigns it.
	 */
	private Long id = -1L;
	private String name;

	public Tag() {
	}

	public Tag(String name, String belongId) {
		this.name = name;
		this.belongId = belongId;
	}

	public Long getTagId() {
		return tagId;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
