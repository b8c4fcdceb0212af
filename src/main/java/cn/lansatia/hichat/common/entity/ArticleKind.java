/*
 * Holds an article kind's id and name, read through getters, plus a selection flag that can be set
 * and reads false until then.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 文章分类
 */
public class ArticleKind implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;

	// 选中状态, local only
	private boolean isSelected;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
