/*
 * Holds one channel as a list entry: id, name, description, picture, type, creator id, the
 * viewer's creator and manager flags, lock state with its alert text, topic and unread counts, and
 * last change time. Each of these has both a getter and a setter, so list code can fill or update
 * any entry in place.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 频道(列表项)
 */
public class ChannelSimpleVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String desc;
	private String picture;
	private Integer type;
	private Long creatorId;
	/**
	 * isCreator is protected, unlike the rest, so subclasses such as FavoriteChannel can reach it
	 * directly.
	 */
	protected Boolean isCreator;
	private Boolean isManager;
	/**
	 * isLocked is a primitive and reads false until set, while the boxed fields here read null.
	 */
	private boolean isLocked;
	private String noPowerAlert;
	private Integer topicCount;
	/**
	 * unReadCount is boxed, so a missing count reads null, not zero; callers that unbox it must
	 * check first.
	 */
	private Integer unReadCount;
	private Long lastModifyTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Long getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}

	/**
	 * The accessor names keep the field's prefix, getIsCreator and setIsCreator, unlike isLocked,
	 * which uses isLocked and setLocked.
	 */
	public Boolean getIsCreator() {
		return isCreator;
	}

	public void setIsCreator(Boolean isCreator) {
		this.isCreator = isCreator;
	}

	public Boolean getIsManager() {
		return isManager;
	}

	public void setIsManager(Boolean isManager) {
		this.isManager = isManager;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	public String getNoPowerAlert() {
		return noPowerAlert;
	}

	public void setNoPowerAlert(String noPowerAlert) {
		this.noPowerAlert = noPowerAlert;
	}

	public Integer getTopicCount() {
		return topicCount;
	}

	public void setTopicCount(Integer topicCount) {
		this.topicCount = topicCount;
	}

	public Integer getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(Integer unReadCount) {
		this.unReadCount = unReadCount;
	}

	public Long getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(Long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
}
