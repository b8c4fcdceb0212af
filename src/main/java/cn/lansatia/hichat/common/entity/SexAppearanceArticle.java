/*
 * Holds one article with its title, description, picture, source, view, comment and follow
 * counters and the follow state. The follow state and follow count can be changed in place; the
 * rest are read-only apart from a write-only link id.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;
import com.c.a.b.a.i;

import java.io.Serializable;

/**
 * 色相文章
 */
@h(a = "SexAppearanceArticle")
public class SexAppearanceArticle implements Serializable {

	private static final long serialVersionUID = 1L;

	// 本地库ID
	@e(a = "sexAppearanceArticleId")
	private Long sexAppearanceArticleId;

	/**
	 * sexAppearanceVoId can only be written, through setSexAppearanceVoId; nothing here reads it
	 * back.
	 */
	private Long sexAppearanceVoId;
	private Long id;
	private String title;
	private String desc;
	private String picture;

	@i
	private SexAppearanceFrom from;

	private Integer browseCount;
	private Integer commentCount;
	private Integer followCount;
	/**
	 * isFollow and followCount both have setters, so a caller can flip the follow state and adjust
	 * the count on the same object; isFollow is boxed and may be null.
	 */
	private Boolean isFollow;

	public void setSexAppearanceVoId(Long sexAppearanceVoId) {
		this.sexAppearanceVoId = sexAppearanceVoId;
	}

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getPicture() {
		return picture;
	}

	public SexAppearanceFrom getFrom() {
		return from;
	}

	public Integer getBrowseCount() {
		return browseCount;
	}

	public Integer getCommentCount() {
		return commentCount;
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
}
