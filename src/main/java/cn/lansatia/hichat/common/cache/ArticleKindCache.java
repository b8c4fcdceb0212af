package cn.lansatia.hichat.common.cache;

import cn.lansatia.hichat.common.entity.ArticleKind;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章分类缓存：the kinds last fetched, kept in memory for the next visit.
 */
public enum ArticleKindCache {
	INSTANCE;

	private List<ArticleKind> articleKinds;

	/**
	 * A copy of the kinds last updated, or null before the first update.
	 */
	public synchronized List<ArticleKind> getArticleKinds() {
		return articleKinds == null ? null : new ArrayList<ArticleKind>(articleKinds);
	}

	public synchronized void updateArticleKinds(List<ArticleKind> kinds) {
		articleKinds = kinds == null ? null : new ArrayList<ArticleKind>(kinds);
	}
}
