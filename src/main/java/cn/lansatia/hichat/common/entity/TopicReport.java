/*
 * Pairs a reported topic id with an owner id in belongId. Both can only be written, through
 * setters, and the local id field has no accessor.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;

/**
 * 已举报的话题
 */
@h(a = "TopicReport")
public class TopicReport implements Serializable {

	private static final long serialVersionUID = 1L;

	// 本地库ID
	@e(a = "topicReportId")
	private Long topicReportId;

	private Long topicId;
	private String belongId;

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}
}
