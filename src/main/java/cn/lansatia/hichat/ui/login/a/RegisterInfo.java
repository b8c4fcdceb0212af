/*
 * Mutable holder for the profile fields that CompleteInfoDialog collects and SubmitClickListener
 * sends; every field starts null.
 */
package cn.lansatia.hichat.ui.login.a;

/**注册信息
 * 
 */
public class RegisterInfo {
	private String userId;			//用户ID
	/**
	 * Holds a remote platform icon URL, a disk-cache file path or a gallery file path, depending
	 * on the last writer; a null or empty value blocks submit.
	 */
	private String avatarPath;		//个人头像路径
	private String nickname;		//用户昵称
	/**
	 * Boxed so that null can mean not chosen, which SubmitClickListener rejects; it is set from
	 * Sex.Man or Sex.Woman values.
	 */
	private Integer sex;			//用户性别
	private String signature;		//用户签名
	private String province;		//所在省份
	/**
	 * May be "" when the area picker returns no city; only the province is required.
	 */
	private String city;			//所在城市
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getAvatarPath() {
		return avatarPath;
	}
	public void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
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
}
