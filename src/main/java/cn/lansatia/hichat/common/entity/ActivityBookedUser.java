/*
 * Holds one user who signed up for an activity: uid, nick, picture, remark and a Long
 * businessDate, each read through a getter, with no setters.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 活动报名用户
 */
public class ActivityBookedUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long uid;
	private String nick;
	private String hpic;
	private String remark;
	private Long businessDate;

	public Long getUid() {
		return uid;
	}

	public String getNick() {
		return nick;
	}

	public String getHpic() {
		return hpic;
	}

	public String getRemark() {
		return remark;
	}

	public Long getBusinessDate() {
		return businessDate;
	}
}
