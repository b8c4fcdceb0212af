/*
 * Bundles a type code with an article for sharing into chat; both fields can only be written,
 * through the setters here.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 分享到聊天的内容
 */
public class ShareContentVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer type;
	private Article article;

	public void setType(Integer type) {
		this.type = type;
	}

	public void setArticle(Article article) {
		this.article = article;
	}
}
