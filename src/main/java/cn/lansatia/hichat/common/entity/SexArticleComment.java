/*
 * One comment on an article with its id, text, creation time as a number and as formatted text,
 * and the author card, plus a flag that starts false and is the only field with a setter.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 色相文章评论
 */
public class SexArticleComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String content;
	private Long gmtCreate;
	private String gmtCreateFormat;
	private UserCard userInfo;

	// 本地刚发送的评论
	private boolean isSend;

	public Long getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public Long getGmtCreate() {
		return gmtCreate;
	}

	public String getGmtCreateFormat() {
		return gmtCreateFormat;
	}

	public UserCard getUserInfo() {
		return userInfo;
	}

	public boolean isSend() {
		return isSend;
	}

	public void setSend(boolean isSend) {
		this.isSend = isSend;
	}
}
