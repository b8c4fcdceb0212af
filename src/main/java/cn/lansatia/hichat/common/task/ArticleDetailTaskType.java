package cn.lansatia.hichat.common.task;

/**
 * What an ArticleDetailTask does: load the article, or follow it.
 */
public enum ArticleDetailTaskType {
	GET_ARTICLE_ENTITY, FOLLOW_ARTICLE
}
