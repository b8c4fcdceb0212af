/*
 * One sign-in entry pairing a user id with a boxed time value; the int id field has no accessor
 * and reads 0 by default.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 签到记录
 */
public class SignInRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/** the local database's row id */
	private int id;
	private String uid;
	private Long time;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}
