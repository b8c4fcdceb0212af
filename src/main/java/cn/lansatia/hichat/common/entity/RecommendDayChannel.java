/*
 * Recommended channel with its own Long key recommendDayChannelId and an owner string belongId;
 * its class annotation gives only a name, with no index text over (id, belongId).
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

@h(a = "RecommendDayChannel")
public class RecommendDayChannel extends ChannelRecommend implements
		Serializable {

	private static final long serialVersionUID = 1L;

	@e(a = "recommendDayChannelId")
	private Long recommendDayChannelId;

	private String belongId;

	public RecommendDayChannel() {

	}

	/**
	 * Builds the snapshot by copying thirteen properties, reading isCreator as a field.
	 * recommendType is not copied, so it stays 0 here, and a caller that needs the original type
	 * must set it after construction. recommendDayChannelId stays null.
	 */
	public RecommendDayChannel(String belongId, ChannelRecommend channelRecommend) {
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

	public Long getRecommendDayChannelId() {
		return recommendDayChannelId;
	}

	public void setRecommendDayChannelId(Long recommendDayChannelId) {
		this.recommendDayChannelId = recommendDayChannelId;
	}

	public String getBelongId() {
		return belongId;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}
}
