/*
 * Holds one channel: its ids, name, type, picture, texts, creation time, the viewer's creator and
 * manager flags, and collect, push and lock state with an alert text. The collect and push flags
 * have setters, so they can be flipped in place, while isLocked can only be read.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

/**
 * 频道
 */
@h(a = "Channel")
public class Channel implements Serializable {

	private static final long serialVersionUID = 1L;

	// 本地库ID
	@e(a = "channelId")
	private Long channelId;

	private String belongId;
	private Long id;
	private String name;
	/**
	 * type is read through getType, while channelType is a separate field with its own setter.
	 */
	private Integer type;
	private Integer channelType;
	private String picture;
	private String description;
	private String memo;
	private Long gmtCreate;
	/**
	 * creator and manager are boxed Booleans that read null when absent, while the three is- flags
	 * below are primitives that read false.
	 */
	private Boolean creator;
	private Boolean manager;
	private boolean isCollect;
	private boolean isPushTopic;
	private boolean isLocked;
	private String noPowerAlert;

	/**
	 * channelId is the only annotated field with both a getter and a setter.
	 */
	public Long getChannelId() {
		return channelId;
	}

	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getType() {
		return type;
	}

	public void setChannelType(Integer channelType) {
		this.channelType = channelType;
	}

	public String getPicture() {
		return picture;
	}

	public String getDescription() {
		return description;
	}

	public String getMemo() {
		return memo;
	}

	public Long getGmtCreate() {
		return gmtCreate;
	}

	public Boolean getCreator() {
		return creator;
	}

	public Boolean getManager() {
		return manager;
	}

	public boolean isCollect() {
		return isCollect;
	}

	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public boolean isPushTopic() {
		return isPushTopic;
	}

	public void setPushTopic(boolean isPushTopic) {
		this.isPushTopic = isPushTopic;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public String getNoPowerAlert() {
		return noPowerAlert;
	}
}
