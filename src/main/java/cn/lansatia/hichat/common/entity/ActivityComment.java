/*
 * Holds one comment on an activity, with its text, picture list, the commenting user and the
 * creation time both as a Long and as a string.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 活动评论
 */
public class ActivityComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long activity_id;
	private Long userId;
	private String content;
	/**
	 * getPics and setPics pass the list itself, so changes made through either side show in this
	 * object.
	 */
	private List<String> pics;
	/**
	 * commentUser is a UserInfo object, and like the other fields here it reads null until set.
	 */
	private UserInfo commentUser;
	private Long gmtCreate;
	private String gmtCreateStr;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setActivity_id(Long activity_id) {
		this.activity_id = activity_id;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	public UserInfo getCommentUser() {
		return commentUser;
	}

	public void setCommentUser(UserInfo commentUser) {
		this.commentUser = commentUser;
	}

	public Long getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(Long gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public void setGmtCreateStr(String gmtCreateStr) {
		this.gmtCreateStr = gmtCreateStr;
	}
}
