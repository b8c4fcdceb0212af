package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 色相话题评论: the same fields as an article comment
 */
public class SexTopicComment extends SexArticleComment implements Serializable {

	private static final long serialVersionUID = 1L;
}
