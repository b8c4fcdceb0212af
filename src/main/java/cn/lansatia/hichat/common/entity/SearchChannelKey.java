/*
 * Stores a search term together with its belongId and a searchKeyId that carries the @e
 * annotation; the @h annotation carries the value SearchKey.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

@h(a="SearchKey")
public class SearchChannelKey implements Serializable {
		
	private static final long serialVersionUID = 1L;

	// -- 搜索项
	private String searchKey;
	
	// -- 自增长字段
	@e(a="searchKeyId")
	private Long searchKeyId;
	
	// -- 所属对象ID(用户ID)
	private String belongId;

	/**
	 * The no-argument constructor leaves every field null.
	 */
	public SearchChannelKey() {
	}
	
	/**
	 * Leaves searchKeyId null; it is set only through setSearchKeyId.
	 */
	public SearchChannelKey(String searchKey, String belongId) {
		this.searchKey = searchKey;
		this.belongId = belongId;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public Long getSearchKeyId() {
		return searchKeyId;
	}

	public void setSearchKeyId(Long id) {
		this.searchKeyId = id;
	}

	public String getBelongId() {
		return belongId;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}	
}
