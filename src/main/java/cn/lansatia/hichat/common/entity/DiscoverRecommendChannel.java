/*
 * Channel entry for the discover page's recommended list, tied to one owner by belongId. The
 * second constructor copies thirteen fields of a ChannelSimpleVo into this subclass. The class
 * annotation's SQL declares a unique index on (id, belongId), so the same channel id recommended
 * to two owners makes two rows.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

/**
 * @Description: 发现页推荐话题实体类
 */
@h(a = "DiscoverRecommendChannel", b = "CREATE UNIQUE INDEX DiscoverRecommendChannel_i ON DiscoverRecommendChannel(id, belongId)")
public class DiscoverRecommendChannel extends ChannelSimpleVo implements
		Serializable {

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Not filled by the copying constructor, so it stays null until its setter is called.
	 */
	@e(a = "discoverRecommendChannelId")
	private Long discoverRecommendChannelId;

	public Long getDiscoverRecommendChannelId() {
		return discoverRecommendChannelId;
	}

	public void setDiscoverRecommendChannelId(Long discoverRecommendChannelId) {
		this.discoverRecommendChannelId = discoverRecommendChannelId;
	}
	/**
	 * 归属用户
	 */
	private String belongId;

	// 构造函数
	public DiscoverRecommendChannel() {
	}

	// 构造函数
	public DiscoverRecommendChannel(String belongId,
			ChannelSimpleVo channelSimpleVo) {
		// A null channelSimpleVo throws NullPointerException at the first getter. Fields of the
		// source not listed here keep their defaults in the copy.
		this.belongId = belongId;
		this.setUnReadCount(channelSimpleVo.getUnReadCount());
		this.setType(channelSimpleVo.getType());
		this.setCreatorId(channelSimpleVo.getCreatorId());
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

	public String getBelongId() {
		return belongId;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}

}
