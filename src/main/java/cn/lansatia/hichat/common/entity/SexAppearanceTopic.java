/*
 * Holds one topic's display data: background, content, creator id, nick and topicCreatorHpic,
 * channel id and name, level, comment, follow and browse counts, and a follow flag. It keeps
 * separate identifiers: a String id, a String topicId, a Long sexAppearanceTopicId marked @e, and
 * a Long sexAppearanceVoId. Only accessors are defined, with no logic.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

@h(a="SexAppearanceTopic")
public class SexAppearanceTopic implements Serializable{

	/**
	 * Kept at 1L; Java serialization checks it when reading, so a change rejects earlier
	 * serialized topics.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id and topicId are separate Strings; nothing here keeps them equal, so each must be set
	 * explicitly.
	 */
	private String id;
	
	//话题ID
	private String topicId;
	
	//头图(背景)
	private String background;
	
	//话题内容(标签)
	private String topicContent;
	
	//话题创建者ID
	private String topicCreatorId;
	
	//话题创建者昵称
	private String topicCreatorNick;
	
	//话题创建者头像
	private String topicCreatorHpic;
	
	//话题圈子ID
	private String topicChannelId;
	
	//话题圈子名称
	private String topicChannelName;
	
	//等级
	private String level;
	
	//本地库ID
	@e(a="sexAppearanceTopicId")
	private Long sexAppearanceTopicId;
	
	//回复数
	private Integer commentCount;
	
	//关注数
	private Integer followCount = 0;
	
	//浏览数
	private Integer browseCount = 0;
	
	/**
	 * This is a boxed Boolean starting at false and read through getIsFollow; setIsFollow(null) is
	 * allowed and would make callers that unbox it throw.
	 */
	private Boolean isFollow = false;
	
	/**
	 * Another Long identifier, null until setSexAppearanceVoId runs; unlike sexAppearanceTopicId,
	 * it has no annotation.
	 */
	private Long sexAppearanceVoId;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getTopicContent() {
		return topicContent;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}
	
	public String getTopicCreatorId() {
		return topicCreatorId;
	}

	public void setTopicCreatorId(String topicCreatorId) {
		this.topicCreatorId = topicCreatorId;
	}

	public String getTopicCreatorNick() {
		return topicCreatorNick;
	}

	public void setTopicCreatorNick(String topicCreatorNick) {
		this.topicCreatorNick = topicCreatorNick;
	}

	public String getTopicCreatorHpic() {
		return topicCreatorHpic;
	}

	public void setTopicCreatorHpic(String topicCreatorHpic) {
		this.topicCreatorHpic = topicCreatorHpic;
	}

	public String getTopicChannelId() {
		return topicChannelId;
	}

	public void setTopicChannelId(String topicChannelId) {
		this.topicChannelId = topicChannelId;
	}

	public String getTopicChannelName() {
		return topicChannelName;
	}

	public void setTopicChannelName(String topicChannelName) {
		this.topicChannelName = topicChannelName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public Long getSexAppearanceTopicId() {
		return sexAppearanceTopicId;
	}

	public void setSexAppearanceTopicId(Long sexAppearanceTopicId) {
		this.sexAppearanceTopicId = sexAppearanceTopicId;
	}

	public Long getSexAppearanceVoId() {
		return sexAppearanceVoId;
	}

	public void setSexAppearanceVoId(Long sexAppearanceVoId) {
		this.sexAppearanceVoId = sexAppearanceVoId;
	}
	
	public Boolean getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(Boolean isFollow) {
		this.isFollow = isFollow;
	}

	public Integer getFollowCount() {
		return followCount;
	}

	public void setFollowCount(Integer followCount) {
		this.followCount = followCount;
	}

	public Integer getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(Integer browseCount) {
		this.browseCount = browseCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Unlike followCount and browseCount, which start at 0, commentCount has no initializer, so
	 * this returns null on a fresh instance and must be checked before unboxing.
	 */
	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

}
