/*
 * Wraps a list of UserCard entries stored under the name sortCarePersonList, kept and returned by
 * reference.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.UserCard;

import java.io.Serializable;
import java.util.List;

public class UserCardVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<UserCard> sortCarePersonList;

	public List<UserCard> getSortCarePersonList() {
		return sortCarePersonList;
	}

	public void setSortCarePersonList(List<UserCard> sortCarePersonList) {
		this.sortCarePersonList = sortCarePersonList;
	}
}
