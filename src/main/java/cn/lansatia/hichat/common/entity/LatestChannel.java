/*
 * Channel summary extended with a Long key latestChannelId and an owner string belongId; the
 * two-argument constructor snapshots another summary under that owner. Its class annotation
 * carries only a name, with no index text over (id, belongId).
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

@h(a = "LatestChannel")
public class LatestChannel extends ChannelSimpleVo implements Serializable {

	private static final long serialVersionUID = 1L;

	@e(a = "latestChannelId")
	private Long latestChannelId;

	private String belongId;

	public LatestChannel() {

	}

	/**
	 * Copies thirteen properties one by one, reading isCreator as a field rather than through a
	 * getter; latestChannelId is not set and stays null. Only the properties listed here are
	 * carried over, so a new ChannelSimpleVo field needs its own line.
	 */
	public LatestChannel(String belongId, ChannelSimpleVo channelSimpleVo) {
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

	public Long getLatestChannelId() {
		return latestChannelId;
	}

	public void setLatestChannelId(Long id) {
		this.latestChannelId = id;
	}

	public String getBelongId() {
		return belongId;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}

}
