/*
 * Holds one shop category: id and name, a hot flag read through isHort, and a selection flag that
 * can be set.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;
import com.c.a.b.a.i;

import java.io.Serializable;

/**
 * 商城分类
 */
@h(a = "MallCategory")
public class MallCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	// 本地库ID
	@e(a = "mallCategoryId")
	private Long mallCategoryId;

	private Long id;
	private String name;

	// 热门
	private boolean isHort;

	/**
	 * isSelected carries the annotation i, unlike the hot flag, and reads false until set.
	 */
	@i
	private boolean isSelected;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isHort() {
		return isHort;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
