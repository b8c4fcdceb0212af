/*
 * Article with a Long key discoverArticleId and an owner string belongId; the index text on the
 * class annotation declares (id, belongId) unique, so one article id can appear once per belongId.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

@h(a = "DiscoverArticle", b = "CREATE UNIQUE INDEX DiscoverArticle_i ON DiscoverArticle(id, belongId)")
public class DiscoverArticle extends Article implements Serializable {

	private static final long serialVersionUID = -1L;

	@e(a = "discoverArticleId")
	private Long discoverArticleId;

	private String belongId;

	public Long getDiscoverArticleId() {
		return discoverArticleId;
	}

	public void setDiscoverArticleId(Long id) {
		this.discoverArticleId = id;
	}

	public String getBelongId() {
		return belongId;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}

}
