/*
 * Serializable holder for one user entry in comment and like lists. Besides the profile fields it
 * has an isMore flag, which marks an entry used as the list's placeholder item instead of a real
 * user.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 用户(评论、点赞列表中)
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long uid;
	private String nick;
	private String hpic;
	private String nickRemark;
	private Integer sex;
	private Boolean hTag;
	private String desc;
	private String highingcode;

	// "更多"占位项 get:isMore
	private boolean isMore;

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHpic() {
		return hpic;
	}

	public void setHpic(String hpic) {
		this.hpic = hpic;
	}

	public String getNickRemark() {
		return nickRemark;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	/**
	 * Returns a boxed Boolean, so callers must handle null when the value was never assigned. The
	 * getter name keeps the lowercase h of the field hTag.
	 */
	public Boolean gethTag() {
		return hTag;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setHighingcode(String highingcode) {
		this.highingcode = highingcode;
	}

	public boolean isMore() {
		return isMore;
	}

	/**
	 * Named setIsMore while the getter is isMore, so any code that pairs accessors by name must
	 * use these two spellings.
	 */
	public void setIsMore(boolean isMore) {
		this.isMore = isMore;
	}
}
