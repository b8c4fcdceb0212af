/*
 * Circle entity holding a name, pictures, a description, several counters, an owner (belongId),
 * join and checked flags, a bgType and a separate circleId. The class annotation carries SQL for a
 * unique index on (id, belongId). Under that SQL, one circle id may appear once per belongId:
 * circle 7 kept for two users is two rows, but twice for one user is a conflict.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;
import com.c.a.b.a.i;

import java.io.Serializable;

/**
 * @Description: 圈子实体类
 */
@h(a = "Circle", b = "CREATE UNIQUE INDEX Circle_i ON Circle(id, belongId)")
public class Circle implements Serializable {

	/**
	 * 实体序列化id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts at -1 rather than the int default 0, so a Circle never given a bgType reads -1.
	 */
	@i
	private int bgType = -1;

	public int getBgType() {
		return bgType;
	}

	public void setBgType(int bgType) {
		this.bgType = bgType;
	}

	/**
	 * 圈子ID
	 */
	protected Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * 圈子名称
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 圈子照片
	 */
	private String picture;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	/**
	 * 小圈子照片
	 */
	private String pictureSmall;

	public String getPictureSmall() {
		return pictureSmall;
	}

	public void setPictureSmall(String pictureSmall) {
		this.pictureSmall = pictureSmall;
	}

	/**
	 * 圈子简介
	 */
	protected String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 圈子人数
	 */
	protected Integer countMan;

	/**
	 * 圈子下通道数
	 */
	protected Integer countChannel;

	/**
	 * 圈子下通道正在进行的活动数
	 */
	protected Integer countActivity;

	/**
	 * 最后动态时间
	 */
	protected Long lastModifyTime;

	/**
	 * 圈子默认头像人数
	 */
	protected Integer numberMan;

	/**
	 * @return the countMan
	 */
	public Integer getCountMan() {
		// The count fields are boxed Integers, so this getter and the other count getters return
		// null until a setter runs. Unboxing that null into an int throws NullPointerException.
		return countMan;
	}

	/**
	 * @param countMan
	 *            the countMan to set
	 */
	public void setCountMan(Integer countMan) {
		this.countMan = countMan;
	}

	/**
	 * @return the countChannel
	 */
	public Integer getCountChannel() {
		return countChannel;
	}

	/**
	 * @param countChannel
	 *            the countChannel to set
	 */
	public void setCountChannel(Integer countChannel) {
		this.countChannel = countChannel;
	}

	/**
	 * @return the countActivity
	 */
	public Integer getCountActivity() {
		return countActivity;
	}

	/**
	 * @param countActivity
	 *            the countActivity to set
	 */
	public void setCountActivity(Integer countActivity) {
		this.countActivity = countActivity;
	}

	/**
	 * @return the lastModifyTime
	 */
	public Long getLastModifyTime() {
		return lastModifyTime;
	}

	/**
	 * @param lastModifyTime
	 *            the lastModifyTime to set
	 */
	public void setLastModifyTime(Long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	/**
	 * @return the numberMan
	 */
	public Integer getNumberMan() {
		return numberMan;
	}

	/**
	 * @param numberMan
	 *            the numberMan to set
	 */
	public void setNumberMan(Integer numberMan) {
		this.numberMan = numberMan;
	}

	/**
	 * 归属用户
	 */
	private String belongId;

	public String getBelongId() {
		return belongId;
	}

	/**
	 * belongId is the second column of the unique index in the class annotation, so changing it
	 * changes which row this circle counts as.
	 */
	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}

	/**
	 * 是否已经加入圈子
	 */
	protected boolean isJoin;

	/**
	 * The boolean field is isJoin, but its accessors are isJoin and setJoin. Under JavaBeans
	 * naming that makes the property "join", whereas isChecked below is set through setIsChecked.
	 */
	public boolean isJoin() {
		return isJoin;
	}

	public void setJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}

	/**
	 * A primitive boolean, so it is false, never null, until setIsChecked runs.
	 */
	@i
	private boolean isChecked;

	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	/**
	 * circleId is a separate Long from id. No setter here copies one into the other, so both must
	 * be set on their own.
	 */
	@e(a="circleId")
	private Long circleId;

	public Long getCircleId() {
		return circleId;
	}

	public void setCircleId(Long circleId) {
		this.circleId = circleId;
	}
	
	
	
}
