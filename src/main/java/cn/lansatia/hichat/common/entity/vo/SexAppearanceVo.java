/*
 * Holds one 双飞 issue: title, status, formatted deploy date, its article and topic lists, a string
 * id, and a separate Long id. The class and several fields carry annotations from a library with
 * one-letter names, used as they stand.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.SexAppearanceArticle;
import cn.lansatia.hichat.common.entity.SexAppearanceTopic;

import com.c.a.b.a.c_2;
import com.c.a.b.a.e;
import com.c.a.b.a.h;

import java.io.Serializable;
import java.util.List;

/**
 * 双飞VO
 */
@h(a = "SexAppearanceVo")
public class SexAppearanceVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String status;
	private String deployDateFormat;
	/**
	 * Both list fields carry the same annotation values naming sexAppearanceVoId, the Long field
	 * declared below.
	 */
	@c_2(a = "sexAppearanceVoId", b = "sexAppearanceVoId")
	private List<SexAppearanceArticle> articleList;
	
	@c_2(a = "sexAppearanceVoId", b = "sexAppearanceVoId")
	private List<SexAppearanceTopic> topicList;
	
	/**
	 * A String id, distinct from the Long sexAppearanceVoId. The two are set through separate
	 * setters and never synced here.
	 */
	private String id ;
	
	/**
	 * Nothing in this class sets it, so it stays null until setSexAppearanceVoId is called.
	 */
	@e(a = "sexAppearanceVoId")
	private Long sexAppearanceVoId;
	

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public String getDeployDateFormat() {
		return deployDateFormat;
	}

	public void setDeployDateFormat(String deployDateFormat) {
		this.deployDateFormat = deployDateFormat;
	}

	public List<SexAppearanceArticle> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<SexAppearanceArticle> articleList) {
		this.articleList = articleList;
	}

	public List<SexAppearanceTopic> getTopicList() {
		return topicList;
	}

	public void setTopicList(List<SexAppearanceTopic> topicList) {
		this.topicList = topicList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getSexAppearanceVoId() {
		return sexAppearanceVoId;
	}

	public void setSexAppearanceVoId(Long sexAppearanceVoId) {
		this.sexAppearanceVoId = sexAppearanceVoId;
	}
	
	
	
}
