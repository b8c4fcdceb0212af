/*
 * Wraps one page of followers as UserInfo entries, together with a flag for whether more remain to
 * be loaded.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.UserInfo;

import java.io.Serializable;
import java.util.List;

public class FollowsVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Read through isMore() and written through setIsMore(). It defaults to false until set.
	 */
	private boolean isMore; 
	
	/**
	 * This field has package-private access, unlike the private flag above.
	 */
	List<UserInfo> topicFollowList;

	public List<UserInfo> getTopicFollowList() {
		return topicFollowList;
	}

	public void setTopicFollowList(List<UserInfo> topicFollowList) {
		this.topicFollowList = topicFollowList;
	}

	public boolean isMore() {
		return isMore;
	}

	public void setIsMore(boolean isMore) {
		this.isMore = isMore;
	}
	
	
	
}
