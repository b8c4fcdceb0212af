/*
 * Channel entry for the discover page's new-channel list, tied to one owner by belongId. The
 * second constructor copies a ChannelSimpleVo's fields into this subclass. The class annotation's
 * SQL declares a unique index on (id, belongId), so one channel id is meant to appear once per
 * owner.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.h;

import java.io.Serializable;

/**
 * @Description: 发现页新话题实体类
 */
@h(a = "DiscoverNewChannel", b = "CREATE UNIQUE INDEX DiscoverNewChannel_i ON DiscoverNewChannel(id, belongId)")
public class DiscoverNewChannel extends ChannelSimpleVo implements Serializable {
	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 归属用户
	 */
	private String belongId;
	
	//构造函数
	public DiscoverNewChannel() { }
	
	//构造函数
	public DiscoverNewChannel(String belongId, ChannelSimpleVo channelSimpleVo) {
		// Copies thirteen fields from the source; anything else on it keeps its default here. A
		// null channelSimpleVo throws NullPointerException at the first getter call.
		this.belongId = belongId;
		this.setUnReadCount(channelSimpleVo.getUnReadCount());
		this.setType(channelSimpleVo.getType());
		this.setCreatorId(channelSimpleVo.getCreatorId());
		// Reads the isCreator field directly instead of through a getter.
		this.setIsCreator(channelSimpleVo.isCreator);
		this.setDesc(channelSimpleVo.getDesc());
		this.setId(channelSimpleVo.getId());
		this.setIsManager(channelSimpleVo.getIsManager());
		this.setLocked(channelSimpleVo.isLocked());
		this.setLastModifyTime(channelSimpleVo.getLastModifyTime());
		this.setName(channelSimpleVo.getName());
		this.setNoPowerAlert(channelSimpleVo.getNoPowerAlert());
		this.setPicture(channelSimpleVo.getPicture());
		this.setTopicCount(channelSimpleVo.getTopicCount());
	}

	/**
	 * Not set by the copying constructor, so it stays null until setDiscoverNewChannelId is
	 * called.
	 */
	private Long discoverNewChannelId;

	/**
	 * @return the discoverNewChannelId
	 */
	public Long getDiscoverNewChannelId() {
		return discoverNewChannelId;
	}

	/**
	 * @param discoverNewChannelId the discoverNewChannelId to set
	 */
	public void setDiscoverNewChannelId(Long discoverNewChannelId) {
		this.discoverNewChannelId = discoverNewChannelId;
	}

	/**
	 * @return the belongId
	 */
	public String getBelongId() {
		return belongId;
	}

	/**
	 * @param belongId the belongId to set
	 */
	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}
	
}
