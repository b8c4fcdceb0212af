/*
 * Recommended channel keyed by recommendChannelId and tagged with an owner belongId; the index
 * text on the class annotation declares (id, belongId) unique, so one channel id can appear once
 * per owner.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

@h(a = "RecommendChannel", b = "CREATE UNIQUE INDEX RecommendChannel_i ON RecommendChannel(id, belongId)")
public class RecommendChannel extends ChannelRecommend implements Serializable {

	private static final long serialVersionUID = 1L;

	@e(a = "recommendChannelId")
	private Long recommendChannelId;

	private String belongId;

	public RecommendChannel() {

	}

	/**
	 * Copies the same thirteen properties as the other channel snapshots, reading isCreator as a
	 * field. recommendType is not among them, so the new object keeps 0 until setRecommendType is
	 * called, and recommendChannelId stays null.
	 */
	public RecommendChannel(String belongId, ChannelRecommend channelRecommend) {
		this.belongId = belongId;
		this.setUnReadCount(channelRecommend.getUnReadCount());
		this.setType(channelRecommend.getType());
		this.setCreatorId(channelRecommend.getCreatorId());
		this.setIsCreator(channelRecommend.isCreator);
		this.setDesc(channelRecommend.getDesc());
		this.setId(channelRecommend.getId());
		this.setIsManager(channelRecommend.getIsManager());
		this.setLocked(channelRecommend.isLocked());
		this.setLastModifyTime(channelRecommend.getLastModifyTime());
		this.setName(channelRecommend.getName());
		this.setNoPowerAlert(channelRecommend.getNoPowerAlert());
		this.setPicture(channelRecommend.getPicture());
		this.setTopicCount(channelRecommend.getTopicCount());
	}

	public Long getRecommendChannelId() {
		return recommendChannelId;
	}

	public void setRecommendChannelId(Long recommendChannelId) {
		this.recommendChannelId = recommendChannelId;
	}

	public String getBelongId() {
		return belongId;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}

}
