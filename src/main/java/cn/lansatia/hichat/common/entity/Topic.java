/*
 * Holds one topic post, with channel, circle and creator details, text, media, location, counters,
 * tags, comments and following users. Pictures and tags each exist in two forms: a list for the
 * app, and a flat string for the local database, which is a comma-separated picture list and a
 * JSON tag list. getPictures and getTags build the list from the string the first time they run
 * while the list is still null, then keep it. After that, writing the string has no effect on the
 * getter unless the list is set back to null.
 */
package cn.lansatia.hichat.common.entity;

import cn.lansatia.hichat.common.util.StringUtils;

import com.c.a.b.a.e;
import com.c.a.b.a.h;
import com.c.a.b.a.i;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 话题
 */
@h(a = "Topic")
public class Topic implements Serializable {

	private static final long serialVersionUID = 1L;

	// 本地库ID
	@e(a = "topicId")
	private Long topicId;

	private String belongId;

	// 本地: 1 热门
	private Integer topicType;

	private Long id;
	private Long channelId;
	private String channelName;
	private Integer channelType;
	private Long circleId;
	private String circleName;
	private Long creatorId;
	private String creatorNick;
	private String creatorPic;
	private Integer creatorSex;
	private Boolean isHFlag;
	private String nickRemark;
	private String content;

	@i
	private List<String> pictures;

	// 本地库中的图片列表, 以逗号分隔
	private String pictureList;

	// 本地发表中的图片
	private String filePath;

	private String mediaUrl;
	private Integer mediaLength;
	private String location;
	private String destination;
	private Integer locationSecrecy;
	private Integer canComment;
	private Integer pageViews;
	private Long commentCount;
	private Integer followCount;
	/**
	 * Starts false rather than null, so getIsFollow returns false on a topic where it was never
	 * set; setIsFollow(null) can still make it null.
	 */
	private Boolean isFollow = false;
	private Long gmtCreate;

	/**
	 * Filled directly through setTags or lazily by getTags from the JSON in tagsList; a list set
	 * here wins over tagsList.
	 */
	@i
	private List<Tag> tags;

	// 本地库中的标签(JSON)
	private String tagsList;

	/**
	 * The getters for topicComments and followUser return the lists themselves, or null when none
	 * were set; this class has no setter for either.
	 */
	@i
	private List<Comment> topicComments;

	@i
	private List<UserInfo> followUser;

	public Long getTopicId() {
		return topicId;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}

	public void setTopicType(Integer topicType) {
		this.topicType = topicType;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public Integer getChannelType() {
		return channelType;
	}

	public void setChannelType(Integer channelType) {
		this.channelType = channelType;
	}

	public Long getCircleId() {
		return circleId;
	}

	public String getCircleName() {
		return circleName;
	}

	public Long getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}

	public String getCreatorNick() {
		return creatorNick;
	}

	public void setCreatorNick(String creatorNick) {
		this.creatorNick = creatorNick;
	}

	public String getCreatorPic() {
		return creatorPic;
	}

	public void setCreatorPic(String creatorPic) {
		this.creatorPic = creatorPic;
	}

	public Integer getCreatorSex() {
		return creatorSex;
	}

	public void setCreatorSex(Integer creatorSex) {
		this.creatorSex = creatorSex;
	}

	public Boolean getIsHFlag() {
		return isHFlag;
	}

	public void setIsHFlag(Boolean isHFlag) {
		this.isHFlag = isHFlag;
	}

	public String getNickRemark() {
		return nickRemark;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPictures(List<String> pictures) {
		this.pictures = pictures;
	}

	public void setPictureList(String pictureList) {
		this.pictureList = pictureList;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public Integer getMediaLength() {
		return mediaLength;
	}

	public void setMediaLength(Integer mediaLength) {
		this.mediaLength = mediaLength;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public Integer getLocationSecrecy() {
		return locationSecrecy;
	}

	public void setLocationSecrecy(Integer locationSecrecy) {
		this.locationSecrecy = locationSecrecy;
	}

	public Integer getCanComment() {
		return canComment;
	}

	public void setCanComment(Integer canComment) {
		this.canComment = canComment;
	}

	public Integer getPageViews() {
		return pageViews;
	}

	public Long getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Long commentCount) {
		this.commentCount = commentCount;
	}

	public Integer getFollowCount() {
		return followCount;
	}

	public void setFollowCount(Integer followCount) {
		this.followCount = followCount;
	}

	public Boolean getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(Boolean isFollow) {
		this.isFollow = isFollow;
	}

	public Long getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(Long gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}

	public void setTagsList(String tagsList) {
		this.tagsList = tagsList;
	}

	public List<Comment> getTopicComments() {
		return topicComments;
	}

	public List<UserInfo> getFollowUser() {
		return followUser;
	}

	/**
	 * Topics read back from the local database carry their pictures in pictureList only.
	 */
	public List<String> getPictures() {
		// Splits only when no list is present; a list set through setPictures, even an empty one,
		// is returned as is and pictureList is ignored.
		if (pictures == null && StringUtils.isNotEmpty(pictureList)) {
			// Example: "a.jpg,b.jpg" gives [a.jpg, b.jpg], and "a.jpg,,b.jpg," gives [a.jpg, ,
			// b.jpg], because split keeps inner empty strings but drops trailing ones. Copying
			// into an ArrayList makes the cached list growable, unlike the fixed-size list from
			// Arrays.asList.
			pictures = new ArrayList<String>(Arrays.asList(pictureList.split(",")));
		}
		return pictures;
	}

	/**
	 * Topics read back from the local database carry their tags in tagsList only.
	 */
	public List<Tag> getTags() {
		// Same rule as getPictures: an existing tags list, even an empty one, takes precedence
		// over tagsList.
		if (tags == null && StringUtils.isNotEmpty(tagsList)) {
			try {
				// The TypeToken keeps the element type for Gson; with a plain List.class the
				// elements would come back as maps, not Tag objects.
				tags = new Gson().fromJson(tagsList, new TypeToken<List<Tag>>(){}.getType());
			} catch (Exception e) {
			}
		}
		// If tagsList is not valid JSON, the exception is swallowed and null is returned; because
		// tags stays null, every later call parses again and fails the same way.
		return tags;
	}
}
