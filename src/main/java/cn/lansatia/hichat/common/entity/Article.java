/*
 * Holds one article: id, title, cover picture, source id, follow state with its count, and comment
 * count. Only follow and followCount have setters, so a follow toggle can update the object in
 * place.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.i;

import java.io.Serializable;
import java.util.List;

/**
 * 文章
 */
public class Article implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String title;
	private String coverPic;
	private Long fromId;
	/**
	 * follow is a boxed Boolean and reads null when absent, not false.
	 */
	private Boolean follow;
	private Long followCount;
	private Long commentCount;

	@i
	private List<Long> productIdList;

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCoverPic() {
		return coverPic;
	}

	public Long getFromId() {
		return fromId;
	}

	public Boolean getFollow() {
		return follow;
	}

	public void setFollow(Boolean follow) {
		this.follow = follow;
	}

	public Long getFollowCount() {
		return followCount;
	}

	public void setFollowCount(Long followCount) {
		this.followCount = followCount;
	}

	public Long getCommentCount() {
		return commentCount;
	}

	public List<Long> getProductIdList() {
		return productIdList;
	}
}
