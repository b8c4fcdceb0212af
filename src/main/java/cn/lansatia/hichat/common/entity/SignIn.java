/*
 * Carries one user's sign-in state and point totals as a Serializable bean with accessors only.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 签到信息
 * 
 */
public class SignIn implements Serializable {
	private String uid; // 用户ID
	private Long lastSignInTime; // 最后签到时间
	/**
	 * Both continuous counters start at 0, so their primitive getters work on a fresh object.
	 * Passing null to their setters would make those getters throw NullPointerException when
	 * unboxing.
	 */
	private Integer continuousSignInDay = 0; // 连续签到的天数
	private Integer continuousSignInPoint = 0; // 连续签到获得的积分
	/**
	 * The cumulative and current totals are held as strings, so a caller doing arithmetic must
	 * parse them first.
	 */
	private String historySignInDay; // 历史累计签到的天数
	private String historySignInPoint; // 历史累计获得的积分数
	private String currentSignInPoint; // 本次签到获得的积分
	/**
	 * Starts false. isSignin() returns the Boolean itself, so it yields null only after
	 * setSignin(null).
	 */
	private Boolean isSignin = false;		//是否签到过
	private String text;
	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Unboxes a Long that has no default, so this throws NullPointerException until
	 * setLastSignInTime has been given a non-null value.
	 */
	public long getLastSignInTime() {
		return lastSignInTime;
	}

	public void setLastSignInTime(Long lastSignInTime) {
		this.lastSignInTime = lastSignInTime;
	}

	public int getContinuousSignInDay() {
		return continuousSignInDay;
	}

	public void setContinuousSignInDay(Integer continuousSignInDay) {
		this.continuousSignInDay = continuousSignInDay;
	}

	public int getContinuousSignInPoint() {
		return continuousSignInPoint;
	}

	public void setContinuousSignInPoint(Integer continuousSignInPoint) {
		this.continuousSignInPoint = continuousSignInPoint;
	}

	public String getHistorySignInDay() {
		return historySignInDay;
	}

	public void setHistorySignInDay(String historySignInDay) {
		this.historySignInDay = historySignInDay;
	}

	public String getHistorySignInPoint() {
		return historySignInPoint;
	}

	public void setHistorySignInPoint(String historySignInPoint) {
		this.historySignInPoint = historySignInPoint;
	}

	public String getCurrentSignInPoint() {
		return currentSignInPoint;
	}

	public void setCurrentSignInPoint(String currentSignInPoint) {
		this.currentSignInPoint = currentSignInPoint;
	}

	public Boolean isSignin() {
		return isSignin;
	}

	public void setSignin(Boolean isSignin) {
		this.isSignin = isSignin;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	

}
