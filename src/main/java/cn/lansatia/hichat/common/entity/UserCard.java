/*
 * Holds one user's card as a Serializable bean with accessors only. It carries identity values
 * (id, userId, userCardId, lansatiaCode), profile text and picture, a point count, three boolean
 * flags, a numeric sexval, a remark nick and sortLetters. Annotations from com.c.a.b.a mark the
 * class, userCardId and sortLetters. The class annotation holds the string "UserCard" and an SQL
 * statement declaring a unique index on id and userId together.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;
import com.c.a.b.a.i;

import java.io.Serializable;

/**
 * User
 * 
 */
@h(a = "UserCard", b = "CREATE UNIQUE INDEX UserCard_i ON UserCard(id, userId)")
public class UserCard implements Serializable {

	/**
	 * Kept at 1L. Changing it breaks reading cards serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	@e(a = "userCardId")
	private Long userCardId;

	/**
	 * The index statement on the class names this field together with userId, declaring that pair
	 * unique.
	 */
	private String id;

	private String nick;

	private Integer sex;

	private String province;

	private String city;

	private String desc;

	/**
	 * The flags are primitive booleans defaulting to false, so they never read back as null,
	 * unlike the Integer hflag in the JSON-parsed entities.
	 */
	private boolean hflag=false;

	private String hpic;

	private String lansatiaCode;

	/**
	 * Starts at 0, so getPoints returns 0 rather than null until set. setPoints(null) can still
	 * make it null.
	 */
	private Integer points = 0;

	private boolean isAttention=false;

	private boolean isRedName=false;

	private boolean isShield=false;

	private String userId;

	/**
	 * A primitive double, so an unset value reads as 0.0. UserMe's Double sexval reads as null
	 * instead.
	 */
	private double sexval;
	
	private String nickRemark;

	@i
	private String sortLetters;

	public Long getUserCardId() {
		return userCardId;
	}

	public void setUserCardId(Long userCardId) {
		this.userCardId = userCardId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isHflag() {
		return hflag;
	}

	public void setHflag(boolean hflag) {
		this.hflag = hflag;
	}

	public String getHpic() {
		return hpic;
	}

	public void setHpic(String hpic) {
		this.hpic = hpic;
	}

	public String getLansatiaCode() {
		return lansatiaCode;
	}

	public void setLansatiaCode(String lansatiaCode) {
		this.lansatiaCode = lansatiaCode;
	}

	public Integer getPoints() {
		return points;
	}

	public void setPoints(Integer points) {
		this.points = points;
	}

	public boolean isAttention() {
		return isAttention;
	}

	public void setAttention(boolean isAttention) {
		this.isAttention = isAttention;
	}

	public boolean isRedName() {
		return isRedName;
	}

	public void setRedName(boolean isRedName) {
		this.isRedName = isRedName;
	}

	public boolean isShield() {
		return isShield;
	}

	public void setShield(boolean isShield) {
		this.isShield = isShield;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public double getSexval() {
		return sexval;
	}

	public void setSexval(double sexval) {
		this.sexval = sexval;
	}

	public String getNickRemark() {
		return nickRemark;
	}

	public void setNickRemark(String nickRemark) {
		this.nickRemark = nickRemark;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	

	
}
