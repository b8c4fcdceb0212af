/*
 * Serializable record of one user's local preferences and shipping contact details. The
 * preferences are an auto-update switch and four numeric settings: shake, voice, topic comment and
 * topic location. The contact details are a name, phone, province, city, area and street address.
 * The class and its id field carry external annotations.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

/**
 * 用户的本地设置及收货信息
 */
@h(a = "UserLocalInfo")
public class UserLocalInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id is a boxed Long with only a getter here, so it stays null until something outside these
	 * accessors assigns it.
	 */
	@e(a = "id")
	private Long id;

	private String belongId;
	/**
	 * A primitive boolean, so it reads false rather than null when it was never set.
	 */
	private boolean autoUpdate;
	/**
	 * The m-prefixed settings are boxed Integers, so null means "never stored" and is distinct
	 * from any number. Their accessors keep the m prefix, as in getmShake and setmVoice.
	 */
	private Integer mShake;
	private Integer mVoice;
	private Integer mTopicComment;
	private Integer mTopicLocation;
	/**
	 * Contact fields are plain Strings with matching getters and setters. Nothing here checks
	 * their format or emptiness, so a phone number is kept exactly as given.
	 */
	private String userName;
	private String userPhone;
	private String userProvince;
	private String userCity;
	private String userArea;
	private String userAddress;

	public Long getId() {
		return id;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}

	public boolean isAutoUpdate() {
		return autoUpdate;
	}

	public void setAutoUpdate(boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	public Integer getmShake() {
		return mShake;
	}

	public void setmShake(Integer mShake) {
		this.mShake = mShake;
	}

	public Integer getmVoice() {
		return mVoice;
	}

	public void setmVoice(Integer mVoice) {
		this.mVoice = mVoice;
	}

	public Integer getmTopicComment() {
		return mTopicComment;
	}

	public void setmTopicComment(Integer mTopicComment) {
		this.mTopicComment = mTopicComment;
	}

	public Integer getmTopicLocation() {
		return mTopicLocation;
	}

	public void setmTopicLocation(Integer mTopicLocation) {
		this.mTopicLocation = mTopicLocation;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserProvince() {
		return userProvince;
	}

	public void setUserProvince(String userProvince) {
		this.userProvince = userProvince;
	}

	public String getUserCity() {
		return userCity;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public String getUserArea() {
		return userArea;
	}

	public void setUserArea(String userArea) {
		this.userArea = userArea;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}
}
