/*
 * Holds the signed-in user's account and profile: ids, password and mobile, nickname and picture,
 * sex and location, gesture and pretend passwords, point and amount balances, test and chat flags,
 * the sign-in streak, activity counters and a data version. Most fields have a plain getter and
 * setter. The exceptions are setSexVal, which takes any Number and stores a whole number, and
 * getUserLocalInfo, which loads its value from UserCardCache on first call and then keeps it on
 * this object.
 */
package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.chat.UserCardCache;

import java.io.Serializable;

/**
 * 当前登录的用户
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Maps the two sexes to the integer codes held in the sex field: Woman is 0 and Man is 1, read
	 * through getVal, so callers compare getSex() with Sex.Man.getVal() using equals.
	 */
	public enum Sex {
		Woman(0), Man(1);

		private final Integer val;

		/**
		 * Each constant stores its code once at creation, and val is final, so the mapping cannot
		 * change at run time.
		 */
		private Sex(Integer val) {
			this.val = val;
		}

		public Integer getVal() {
			return val;
		}
	}

	private String id;
	private String userId;
	private String password;
	private String mobile;
	private String nick;
	private String hpic;
	/**
	 * Boxed and not typed as Sex: it holds the raw code, 0 or 1 by the Sex enum, or null when
	 * never set.
	 */
	private Integer sex;
	private String desc;
	private String province;
	private String city;
	private String device;
	private String gesturePwd;
	private String pretendPwd;
	private Integer pretend;
	private Integer auth;
	private Integer origin;
	private Integer isCompleted;
	private Integer hFlag;
	private Integer points;
	private Double crtAmout;
	private String higingCode;
	private Integer sexVal;
	/**
	 * isSexvalTest, isSendChat and isPrivateChatFlag are primitive booleans and start false.
	 * isSignin below is a Boolean and starts null, so getIsSignIn() must be null-checked before
	 * unboxing.
	 */
	private boolean isSexvalTest;
	private Integer sexvalTestState;
	private String allowChatSexval;
	private boolean isSendChat;
	private boolean isPrivateChatFlag;
	private Integer continuousSignInDay;
	private Integer continuousSignInPoint;
	private Boolean isSignin;
	private Integer countTopic;
	private Integer countAttention;
	private Integer countActivity;
	private Integer countOrder;
	private Integer dataVersion;
	/**
	 * Cached copy from UserCardCache; it stays null until getUserLocalInfo is first called.
	 */
	private UserLocalInfo userLocalInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getGesturePwd() {
		return gesturePwd;
	}

	public void setGesturePwd(String gesturePwd) {
		this.gesturePwd = gesturePwd;
	}

	public String getPretendPwd() {
		return pretendPwd;
	}

	public void setPretendPwd(String pretendPwd) {
		this.pretendPwd = pretendPwd;
	}

	public Integer getPretend() {
		return pretend;
	}

	public void setPretend(Integer pretend) {
		this.pretend = pretend;
	}

	public Integer getAuth() {
		return auth;
	}

	public void setAuth(Integer auth) {
		this.auth = auth;
	}

	public Integer getOrigin() {
		return origin;
	}

	public void setOrigin(Integer origin) {
		this.origin = origin;
	}

	public Integer getIsCompleted() {
		return isCompleted;
	}

	public Integer gethFlag() {
		return hFlag;
	}

	public void sethFlag(Integer hFlag) {
		this.hFlag = hFlag;
	}

	public Integer getPoints() {
		return points;
	}

	public void setPoints(Integer points) {
		this.points = points;
	}

	public Double getCrtAmout() {
		return crtAmout;
	}

	public void setCrtAmout(Double crtAmout) {
		this.crtAmout = crtAmout;
	}

	public String getHigingCode() {
		return higingCode;
	}

	public void setHigingCode(String higingCode) {
		this.higingCode = higingCode;
	}

	public Integer getSexVal() {
		return sexVal;
	}

	public boolean isSexvalTest() {
		return isSexvalTest;
	}

	public void setSexvalTest(boolean isSexvalTest) {
		this.isSexvalTest = isSexvalTest;
	}

	public Integer getSexvalTestState() {
		return sexvalTestState;
	}

	public void setSexvalTestState(Integer sexvalTestState) {
		this.sexvalTestState = sexvalTestState;
	}

	public String getAllowChatSexval() {
		return allowChatSexval;
	}

	public void setAllowChatSexval(String allowChatSexval) {
		this.allowChatSexval = allowChatSexval;
	}

	public boolean getIsSendChat() {
		return isSendChat;
	}

	public void setIsSendChat(boolean isSendChat) {
		this.isSendChat = isSendChat;
	}

	public boolean getIsPrivateChatFlag() {
		return isPrivateChatFlag;
	}

	public void setIsPrivateChatFlag(boolean isPrivateChatFlag) {
		this.isPrivateChatFlag = isPrivateChatFlag;
	}

	public Integer getContinuousSignInDay() {
		return continuousSignInDay;
	}

	public void setContinuousSignInDay(Integer continuousSignInDay) {
		this.continuousSignInDay = continuousSignInDay;
	}

	public Integer getContinuousSignInPoint() {
		return continuousSignInPoint;
	}

	public void setContinuousSignInPoint(Integer continuousSignInPoint) {
		this.continuousSignInPoint = continuousSignInPoint;
	}

	public Boolean getIsSignIn() {
		return isSignin;
	}

	public void setIsSignin(Boolean isSignin) {
		this.isSignin = isSignin;
	}

	public Integer getCountTopic() {
		return countTopic;
	}

	public void setCountTopic(Integer countTopic) {
		this.countTopic = countTopic;
	}

	public Integer getCountAttention() {
		return countAttention;
	}

	public void setCountAttention(Integer countAttention) {
		this.countAttention = countAttention;
	}

	public Integer getCountActivity() {
		return countActivity;
	}

	public void setCountActivity(Integer countActivity) {
		this.countActivity = countActivity;
	}

	public Integer getCountOrder() {
		return countOrder;
	}

	public void setCountOrder(Integer countOrder) {
		this.countOrder = countOrder;
	}

	public Integer getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(Integer dataVersion) {
		this.dataVersion = dataVersion;
	}

	/**
	 * Callers give the value as an int or a double; it is kept as a whole number.
	 */
	public void setSexVal(Number sexVal) {
		// intValue truncates toward zero, so 87.9 becomes 87, and a null argument clears the value
		// instead of throwing. Out-of-range values depend on the Number type: Double.intValue
		// clamps to the int limits, while Long.intValue keeps only the low 32 bits.
		this.sexVal = sexVal == null ? null : sexVal.intValue();
	}

	/**
	 * Loaded on first use: the stored row of this user, or one built from the preferences.
	 */
	public UserLocalInfo getUserLocalInfo() {
		// The lookup runs only while the field is null. Once it returns an object, that object is
		// kept, and later changes in UserCardCache are not picked up by this User; if it returns
		// null, the next call tries again.
		if (userLocalInfo == null) {
			userLocalInfo = UserCardCache.INSTANCE.getUserLocalInfo2();
		}
		return userLocalInfo;
	}
}
