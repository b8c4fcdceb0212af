/*
 * Holds a description of a user, a channel, a topic and its media as boxed fields, and builds one
 * from a JSON string. getSexFollowContent parses the text with org.json and copies each key it
 * finds into a fresh instance through the matching setter. It returns that instance, or null when
 * the parse or any typed read throws JSONException. Keys that are not present leave their field
 * null. The receiver's own fields are never read or changed, so any instance, even an empty one,
 * can be used to call the parser.
 */
package cn.lansatia.hichat.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SexFollowContent {
	/**
	 * Every field is a boxed type, so an unset or absent value reads back as null rather than 0.
	 */
	protected Long fid;
	protected Long channelId;
	protected String channelName;
	protected Integer channelType;
	protected Integer mtype;
	protected String hpic;
	protected String nick;
	protected Integer sex;
	protected Integer hflag;
	protected String periodicalName;
	protected String sexTopicId;
	protected String topicId;
	protected String topicContent;
	protected String picture;
	protected String mediaUrl;
	protected String comment;
	protected Integer mediaLen;

	public Long getFid() {
		return fid;
	}

	public void setFid(Long fid) {
		this.fid = fid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHpic() {
		return hpic;
	}

	public void setHpic(String hpic) {
		this.hpic = hpic;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public Integer getHflag() {
		return hflag;
	}

	public void setHflag(Integer hflag) {
		this.hflag = hflag;
	}

	public String getPeriodicalName() {
		return periodicalName;
	}

	public void setPeriodicalName(String periodicalName) {
		this.periodicalName = periodicalName;
	}

	public String getSexTopicId() {
		return sexTopicId;
	}

	public void setSexTopicId(String sexTopicId) {
		this.sexTopicId = sexTopicId;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicContent() {
		return topicContent;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public Integer getMtype() {
		return mtype;
	}

	public void setMtype(Integer mtype) {
		this.mtype = mtype;
	}

	public Integer getChannelType() {
		return channelType;
	}

	public void setChannelType(Integer channelType) {
		this.channelType = channelType;
	}

	public Long getChannelId() {
		return channelId;
	}

	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Integer getMediaLen() {
		return mediaLen;
	}

	public void setMediaLen(Integer mediaLen) {
		this.mediaLen = mediaLen;
	}

	/**
	 * Builds and returns a new object instead of filling this one. Each key is checked with has()
	 * before its typed getter, so a missing key is skipped. A present key whose value the getter
	 * cannot convert, such as "fid": "abc", throws JSONException, and the whole method then
	 * returns null, dropping the fields already read.
	 */
	public SexFollowContent getSexFollowContent(String jsonString) {
		SexFollowContent sexFollowContent = new SexFollowContent();
		try {
			// An empty or malformed string throws here, so the method returns null.
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.has("fid")) {
				sexFollowContent.setFid(jsonObject.getLong("fid"));
			}
			if (jsonObject.has("channelId")) {
				sexFollowContent.setChannelId(jsonObject.getLong("channelId"));
			}
			if (jsonObject.has("channelName")) {
				sexFollowContent.setChannelName(jsonObject.getString("channelName"));
			}
			if (jsonObject.has("channelType")) {
				sexFollowContent.setChannelType(jsonObject.getInt("channelType"));
			}
			if (jsonObject.has("mtype")) {
				sexFollowContent.setMtype(jsonObject.getInt("mtype"));
			}
			if (jsonObject.has("hpic")) {
				sexFollowContent.setHpic(jsonObject.getString("hpic"));
			}
			if (jsonObject.has("nick")) {
				sexFollowContent.setNick(jsonObject.getString("nick"));
			}
			if (jsonObject.has("sex")) {
				sexFollowContent.setSex(jsonObject.getInt("sex"));
			}
			if (jsonObject.has("topicId")) {
				sexFollowContent.setTopicId(jsonObject.getString("topicId"));
			}
			if (jsonObject.has("sexTopicId")) {
				sexFollowContent.setSexTopicId(jsonObject.getString("sexTopicId"));
			}
			if (jsonObject.has("comment")) {
				sexFollowContent.setComment(jsonObject.getString("comment"));
			}
			if (jsonObject.has("topicContent")) {
				sexFollowContent.setTopicContent(jsonObject.getString("topicContent"));
			}
			if (jsonObject.has("periodicalName")) {
				sexFollowContent.setPeriodicalName(jsonObject.getString("periodicalName"));
			}
			if (jsonObject.has("mediaUrl")) {
				sexFollowContent.setMediaUrl(jsonObject.getString("mediaUrl"));
			}
			if (jsonObject.has("picture")) {
				sexFollowContent.setPicture(jsonObject.getString("picture"));
			}
			// Unlike the keys above, hflag is read only when org.json already holds its value as
			// an Integer. A quoted "1", a fraction, or a number too large for int is held as
			// another type. In that case the key is skipped and the field stays null instead of
			// failing the parse.
			if (jsonObject.has("hflag")&&jsonObject.get("hflag") instanceof Integer) {
				sexFollowContent.setHflag(jsonObject.getInt("hflag"));
			}
			// Same Integer-only rule as hflag: "mediaLen": 12 is kept, while "mediaLen": "12"
			// leaves the field null.
			if (jsonObject.has("mediaLen")&&jsonObject.get("mediaLen") instanceof Integer) {
				sexFollowContent.setMediaLen(jsonObject.getInt("mediaLen"));
			}
			return sexFollowContent;
		} catch (JSONException e) {
			// Every JSONException, whether from the constructor or a typed read, ends here. The
			// caller gets either all present keys or null.
			return null;
		}
	}

}
