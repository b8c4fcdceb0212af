/*
 * Channel summary keyed by newCreateChannelId and tagged with an owner belongId; the index text on
 * the class annotation declares (id, belongId) unique, so one channel id can appear once per
 * owner.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

@h(a = "NewCreateChannel", b = "CREATE UNIQUE INDEX NewCreateChannel_i ON NewCreateChannel(id, belongId)")
public class NewCreateChannel extends ChannelSimpleVo implements Serializable {

	private static final long serialVersionUID = 1L;

	@e(a = "newCreateChannelId")
	private Long newCreateChannelId;

	private String belongId;

	public NewCreateChannel() {

	}

	/**
	 * Snapshots the given summary under belongId by copying thirteen properties, reading isCreator
	 * as a field; newCreateChannelId stays null. A property not listed here is not carried over,
	 * so each new ChannelSimpleVo field needs a line added.
	 */
	public NewCreateChannel(String belongId, ChannelSimpleVo channelSimpleVo) {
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

	public Long getNewCreateChannelId() {
		return newCreateChannelId;
	}

	public void setNewCreateChannelId(Long newCreateChannelId) {
		this.newCreateChannelId = newCreateChannelId;
	}

	public String getBelongId() {
		return belongId;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}

}
