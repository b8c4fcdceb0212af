/*
 * Describes a comment: the topic with its channel and media, the commenting user, a second user in
 * the point* fields, a message and a comment type. getTopicCommentt parses a JSON string into a
 * fresh instance, copying each present key through its setter. Most numeric keys are read
 * leniently: an empty value is skipped, and a conversion failure is swallowed, so one bad field
 * leaves only that field null. commentType has no such guard. A JSONException it raises, or one
 * from the constructor, aborts the parse, and the method returns null.
 */
package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.util.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicComment implements Serializable {
	/**
	 * Serialized comments can be read back only while this value stays the same. Changing it makes
	 * older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7871533085109712415L;

	/**
	 * The parser copies commentType without comparing it to these constants, so a value outside 1
	 * to 3 is kept unchanged.
	 */
	public static final int COMMENT_TYPE_TOPIC = 1;	//评论话题
	public static final int COMMENT_TYPE_USER = 2;	//评论用户
	public static final int COMMENT_TYPE_USER_TO_USER = 3;	//用户对用户评论
	
	/**
	 * All fields are boxed, so a key missing from the JSON, or skipped by the lenient reads below,
	 * comes back as null.
	 */
	protected Long topicId;
	protected Long topicUserId;
	protected String topicUserNick;
	protected String topicContent;
	protected String picture;
	protected String mediaUrl;
	protected Integer mediaLen;
	protected Long channelId;
	protected String channelName;
	protected Integer channelType;

	protected Long commentId;
	protected Long commentUserId;
	protected String commentUserNick;
	protected String commentUserHPic;
	protected Integer commentUserSex;
	protected Integer commentUserHFlag;
	/**
	 * The field and its JSON key share the spelling commentContet. Renaming one without the other
	 * stops the value from being parsed.
	 */
	protected String commentContet;
	
	protected Long pointUserId;
	protected String pointUserNick;
	protected String pointUserHPic;
	protected Integer pointUserSex;
	protected Integer pointUserHFlag;
	protected String message;
	protected Integer commentType;

	

	public Long getCommentUserId() {
		return commentUserId;
	}

	public void setCommentUserId(Long commentUserId) {
		this.commentUserId = commentUserId;
	}

	public String getCommentUserNick() {
		return commentUserNick;
	}

	public void setCommentUserNick(String commentUserNick) {
		this.commentUserNick = commentUserNick;
	}

	public String getCommentUserHPic() {
		return commentUserHPic;
	}

	public void setCommentUserHPic(String commentUserHPic) {
		this.commentUserHPic = commentUserHPic;
	}

	public Integer getCommentUserSex() {
		return commentUserSex;
	}

	public void setCommentUserSex(Integer commentUserSex) {
		this.commentUserSex = commentUserSex;
	}

	public Integer getCommentUserHFlag() {
		return commentUserHFlag;
	}

	public void setCommentUserHFlag(Integer commentUserHFlag) {
		this.commentUserHFlag = commentUserHFlag;
	}

	public Long getPointUserId() {
		return pointUserId;
	}

	public void setPointUserId(Long pointUserId) {
		this.pointUserId = pointUserId;
	}

	public String getPointUserNick() {
		return pointUserNick;
	}

	public void setPointUserNick(String pointUserNick) {
		this.pointUserNick = pointUserNick;
	}

	public String getPointUserHPic() {
		return pointUserHPic;
	}

	public void setPointUserHPic(String pointUserHPic) {
		this.pointUserHPic = pointUserHPic;
	}

	public Integer getPointUserSex() {
		return pointUserSex;
	}

	public void setPointUserSex(Integer pointUserSex) {
		this.pointUserSex = pointUserSex;
	}

	public Integer getPointUserHFlag() {
		return pointUserHFlag;
	}

	public void setPointUserHFlag(Integer pointUserHFlag) {
		this.pointUserHFlag = pointUserHFlag;
	}

	public Long getTopicId() {
		return topicId;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	public Long getTopicUserId() {
		return topicUserId;
	}

	public void setTopicUserId(Long topicUserId) {
		this.topicUserId = topicUserId;
	}

	public String getTopicUserNick() {
		return topicUserNick;
	}

	public void setTopicUserNick(String topicUserNick) {
		this.topicUserNick = topicUserNick;
	}

	public Long getChannelId() {
		return channelId;
	}

	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}

	public String getCommentContet() {
		return commentContet;
	}

	public void setCommentContet(String commentContet) {
		this.commentContet = commentContet;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Integer getCommentType() {
		return commentType;
	}

	public void setCommentType(Integer commentType) {
		this.commentType = commentType;
	}

	public Long getCommentId() {
		return commentId;
	}

	public void setCommentId(Long commentId) {
		this.commentId = commentId;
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

	public Integer getMediaLen() {
		return mediaLen;
	}

	public void setMediaLen(Integer mediaLen) {
		this.mediaLen = mediaLen;
	}

	public Integer getChannelType() {
		return channelType;
	}

	public void setChannelType(Integer channelType) {
		this.channelType = channelType;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	/**
	 * Returns a new instance and leaves this one untouched. The outer try turns any JSONException
	 * that escapes the per-key handling into a null result.
	 */
	public TopicComment getTopicCommentt(String jsonString) {
		TopicComment topicComment = new TopicComment();
		try {
			// An empty or malformed string throws here, so the method returns null.
			JSONObject jsonObject = new JSONObject(jsonString);
			// commentType is read without the empty check or the inner try used for the other
			// numbers. A value such as "x" therefore aborts the whole parse instead of leaving
			// only this field null.
			if (jsonObject.has("commentType")) {
				topicComment.setCommentType(jsonObject.getInt("commentType"));
			}
			// Pattern for the lenient numeric keys. The value is first read as a string and must
			// pass StringUtils.isNotEmpty. The conversion then runs in its own try, so an
			// unconvertible value such as "abc" is swallowed and only this field stays null. The
			// guard's getString call sits outside that inner try, so an exception it raises still
			// reaches the outer catch.
			if (jsonObject.has("commentUserId") && StringUtils.isNotEmpty(jsonObject.getString("commentUserId"))) {
				try {
					// org.json's getLong also converts a quoted number, so "42" and 42 both set
					// the id to 42.
					topicComment.setCommentUserId(jsonObject.getLong("commentUserId"));
				} catch (Exception e) {

				}
			}
			if (jsonObject.has("commentUserNick")) {
				topicComment.setCommentUserNick(jsonObject.getString("commentUserNick"));
			}
			if (jsonObject.has("commentUserHPic")) {
				topicComment.setCommentUserHPic(jsonObject.getString("commentUserHPic"));
			}
			// Same guarded pattern using getInt: a non-numeric value such as "male" is dropped
			// silently.
			if (jsonObject.has("commentUserSex") && StringUtils.isNotEmpty(jsonObject.getString("commentUserSex"))) {
				try {
					topicComment.setCommentUserSex(jsonObject.getInt("commentUserSex"));
				} catch (Exception e) {

				}
			}
			if (jsonObject.has("commentUserHFlag") && StringUtils.isNotEmpty(jsonObject.getString("commentUserHFlag"))) {
				try {
					topicComment.setCommentUserHFlag(jsonObject.getInt("commentUserHFlag"));
				} catch (Exception e) {

				}
			}
			// The second user's numeric fields follow the same empty check and swallowed
			// conversion errors as the commenting user's fields above.
			if (jsonObject.has("pointUserId") && StringUtils.isNotEmpty(jsonObject.getString("pointUserId"))) {
				try {
					topicComment.setPointUserId(jsonObject.getLong("pointUserId"));
				} catch (Exception e) {

				}
			}
			if (jsonObject.has("pointUserNick")) {
				topicComment.setPointUserNick(jsonObject.getString("pointUserNick"));
			}
			if (jsonObject.has("pointUserHPic")) {
				topicComment.setPointUserHPic(jsonObject.getString("pointUserHPic"));
			}
			if (jsonObject.has("pointUserSex") && StringUtils.isNotEmpty(jsonObject.getString("pointUserSex"))) {
				try {
					topicComment.setPointUserSex(jsonObject.getInt("pointUserSex"));
				} catch (Exception e) {

				}
			}
			if (jsonObject.has("pointUserHFlag") && StringUtils.isNotEmpty(jsonObject.getString("pointUserHFlag"))) {
				try {
					topicComment.setPointUserHFlag(jsonObject.getInt("pointUserHFlag"));
				} catch (Exception e) {

				}
			}
			// commentId, topicId and topicUserId each use the guarded Long read. A payload whose
			// ids arrive as "" still parses, with those ids null.
			if (jsonObject.has("commentId") && StringUtils.isNotEmpty(jsonObject.getString("commentId"))) {
				try {
					topicComment.setCommentId(jsonObject.getLong("commentId"));
				} catch (Exception e) {

				}
			}
			if (jsonObject.has("topicId") && StringUtils.isNotEmpty(jsonObject.getString("topicId"))) {
				try {
					topicComment.setTopicId(jsonObject.getLong("topicId"));
				} catch (Exception e) {

				}
			}
			if (jsonObject.has("topicUserId") && StringUtils.isNotEmpty(jsonObject.getString("topicUserId"))) {
				try {
					topicComment.setTopicUserId(jsonObject.getLong("topicUserId"));
				} catch (Exception e) {

				}
			}
			if (jsonObject.has("topicUserNick")) {
				topicComment.setTopicUserNick(jsonObject.getString("topicUserNick"));
			}
			if (jsonObject.has("topicContent")) {
				topicComment.setTopicContent(jsonObject.getString("topicContent"));
			}
			if (jsonObject.has("mediaUrl")) {
				topicComment.setMediaUrl(jsonObject.getString("mediaUrl"));
			}
			if (jsonObject.has("picture")) {
				topicComment.setPicture(jsonObject.getString("picture"));
			}
			// Here mediaLen also accepts a numeric string. SexFollowContent's parser keeps
			// mediaLen only when the JSON value is already an Integer.
			if (jsonObject.has("mediaLen") && StringUtils.isNotEmpty(jsonObject.getString("mediaLen"))) {
				try {
					topicComment.setMediaLen(jsonObject.getInt("mediaLen"));
				} catch (Exception e) {

				}
			}
			if (jsonObject.has("channelId") && StringUtils.isNotEmpty(jsonObject.getString("channelId"))) {
				try {
					topicComment.setChannelId(jsonObject.getLong("channelId"));
				} catch (Exception e) {

				}
			}
			if (jsonObject.has("channelName")) {
				topicComment.setChannelName(jsonObject.getString("channelName"));
			}
			if (jsonObject.has("channelType") && StringUtils.isNotEmpty(jsonObject.getString("channelType"))) {
				try {
					topicComment.setChannelType(jsonObject.getInt("channelType"));
				} catch (Exception e) {

				}
			}
			if (jsonObject.has("commentContet")) {
				topicComment.setCommentContet(jsonObject.getString("commentContet"));
			}
			// Text keys are copied with plain getString after has() and no empty check, so an
			// empty string is stored as "" rather than null.
			if (jsonObject.has("message")) {
				topicComment.setMessage(jsonObject.getString("message"));
			}
			// Reaching here means every present key was handled. Some numeric fields may still be
			// null because their values were empty or could not be converted.
			return topicComment;
		} catch (JSONException e) {
			return null;
		}
	}
}
