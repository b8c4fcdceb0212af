/*
 * Holds one topic comment: id, text, the writer, the user being answered and a Long creation time,
 * each read through a getter.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 话题评论
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String content;
	private UserInfo commentUser;

	// 被回复的用户
	private UserInfo pointUser;

	private Long gmtCreated;

	public Long getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public UserInfo getCommentUser() {
		return commentUser;
	}

	public UserInfo getPointUser() {
		return pointUser;
	}

	public Long getGmtCreated() {
		return gmtCreated;
	}
}
