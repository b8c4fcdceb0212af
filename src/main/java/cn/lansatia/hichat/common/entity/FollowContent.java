package cn.lansatia.hichat.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 动态实体
 */
public class FollowContent {

	/**
	 * 动态ID
	 */
	private Long fid;

	/**
	 * 通道ID
	 */
	private Long channelId;

	/**
	 * 通道名称
	 */
	private String channelName;

	/**
	 * 通道类型
	 */
	private Integer channelType;

	/**
	 * 关注动态时间
	 */
	private Long followDate;

	/**
	 * 关注动态NPC头像
	 */
	private String hpic;

	/**
	 * 关注动态用户昵称
	 */
	private String nick;

	/**
	 * 关注动态用户性别
	 */
	private Integer sex;

	/**
	 * 话题ID
	 */
	private String topicId;

	/**
	 * 话题名称
	 */
	private String topicName;

	/**
	 * 录音地址
	 */
	private String mediaUrl;

	/**
	 * 照片地址
	 */
	private String picture;

	/**
	 * 用户身份
	 */
	private Integer hflag;

	/**
	 * 语音时长
	 */
	private Integer mediaLen;

	/**
	 * @return the channelId
	 */
	public Long getChannelId() {
		return channelId;
	}

	/**
	 * @param channelId
	 *            the channelId to set
	 */
	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}

	/**
	 * @return the channelName
	 */
	public String getChannelName() {
		return channelName;
	}

	/**
	 * @param channelName
	 *            the channelName to set
	 */
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	/**
	 * @return the channelType
	 */
	public Integer getChannelType() {
		return channelType;
	}

	/**
	 * @param channelType
	 *            the channelType to set
	 */
	public void setChannelType(Integer channelType) {
		this.channelType = channelType;
	}

	/**
	 * @return the followDate
	 */
	public Long getFollowDate() {
		return followDate;
	}

	/**
	 * @param followDate
	 *            the followDate to set
	 */
	public void setFollowDate(Long followDate) {
		this.followDate = followDate;
	}

	/**
	 * @return the hpic
	 */
	public String getHpic() {
		return hpic;
	}

	/**
	 * @param hpic
	 *            the hpic to set
	 */
	public void setHpic(String hpic) {
		this.hpic = hpic;
	}

	/**
	 * @return the nick
	 */
	public String getNick() {
		return nick;
	}

	/**
	 * @param nick
	 *            the nick to set
	 */
	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * @return the sex
	 */
	public Integer getSex() {
		return sex;
	}

	/**
	 * @param sex
	 *            the sex to set
	 */
	public void setSex(Integer sex) {
		this.sex = sex;
	}

	/**
	 * @return the topicId
	 */
	public String getTopicId() {
		return topicId;
	}

	/**
	 * @param topicId
	 *            the topicId to set
	 */
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	/**
	 * @return the topicName
	 */
	public String getTopicName() {
		return topicName;
	}

	/**
	 * @param topicName
	 *            the topicName to set
	 */
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	/**
	 * @return the fid
	 */
	public Long getFid() {
		return fid;
	}

	/**
	 * @param fid
	 *            the fid to set
	 */
	public void setFid(Long fid) {
		this.fid = fid;
	}

	/**
	 * @return the mediaUrl
	 */
	public String getMediaUrl() {
		return mediaUrl;
	}

	/**
	 * @param mediaUrl
	 *            the mediaUrl to set
	 */
	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	/**
	 * @return the picture
	 */
	public String getPicture() {
		return picture;
	}

	/**
	 * @param picture
	 *            the picture to set
	 */
	public void setPicture(String picture) {
		this.picture = picture;
	}

	/**
	 * @return the hflag
	 */
	public Integer getHflag() {
		return hflag;
	}

	/**
	 * @return the mediaLen
	 */
	public Integer getMediaLen() {
		return mediaLen;
	}

	/**
	 * @param mediaLen
	 *            the mediaLen to set
	 */
	public void setMediaLen(Integer mediaLen) {
		this.mediaLen = mediaLen;
	}

	/**
	 * @param hflag
	 *            the hflag to set
	 */
	public void setHflag(Integer hflag) {
		this.hflag = hflag;
	}

	/**
	 * Builds a new FollowContent from a JSON object string and leaves this instance untouched. A
	 * key that is absent leaves its field null. A JSONException from any key other than hflag and
	 * mediaLen, or from unparsable input, returns null and drops the fields already read.
	 */
	public FollowContent getFollowContent(String contentInfo) {

		// 新建类对象
		FollowContent res = new FollowContent();

		try {

			// 建立类型JsonObject对象
			JSONObject jsonObject = new JSONObject(contentInfo);

			// 动态ID
			if (jsonObject.has("fid")) {
				res.setFid(jsonObject.getLong("fid"));
			}

			// 通道ID
			if (jsonObject.has("channelId")) {
				res.setChannelId(jsonObject.getLong("channelId"));
			}

			// 通道名称
			if (jsonObject.has("channelName")) {
				res.setChannelName(jsonObject.getString("channelName"));
			}

			// 通道类型
			if (jsonObject.has("channelType")) {
				res.setChannelType(jsonObject.getInt("channelType"));
			}

			// 关注动态时间
			if (jsonObject.has("followDate")) {
				// getLong truncates a fractional time value, so 1000.7 is stored as 1000.
				res.setFollowDate(jsonObject.getLong("followDate"));
			}

			// 关注动态NPC头像
			if (jsonObject.has("hpic")) {
				res.setHpic(jsonObject.getString("hpic"));
			}

			// 关注动态用户昵称
			if (jsonObject.has("nick")) {
				res.setNick(jsonObject.getString("nick"));
			}

			// 关注动态用户性别
			if (jsonObject.has("sex")) {
				res.setSex(jsonObject.getInt("sex"));
			}

			// 话题ID
			if (jsonObject.has("topicId")) {
				// topicId is read as text, unlike fid and channelId, which are read as longs.
				res.setTopicId(jsonObject.getString("topicId"));
			}

			// 话题名称
			if (jsonObject.has("topicName")) {
				res.setTopicName(jsonObject.getString("topicName"));
			}

			// 语音地址
			if (jsonObject.has("mediaUrl")) {
				res.setMediaUrl(jsonObject.getString("mediaUrl"));
			}

			// 照片地址
			if (jsonObject.has("picture")) {
				res.setPicture(jsonObject.getString("picture"));
			}

			// 用户身份
			if (jsonObject.has("hflag")) {
				// hflag and mediaLen are the only keys whose bad value is skipped rather than
				// failing the whole parse. A non-numeric value leaves the field null.
				try {
					res.setHflag(jsonObject.getInt("hflag"));
				} catch (Exception ex) {
				}
			}

			// 语音时长
			if (jsonObject.has("mediaLen")) {
				try {
					// getInt truncates a fractional length, so 7.8 is stored as 7.
					res.setMediaLen(jsonObject.getInt("mediaLen"));
				} catch (Exception ex) {
				}
			}

		} catch (JSONException ex) {
			res = null;
		}

		return res;
	}
}
