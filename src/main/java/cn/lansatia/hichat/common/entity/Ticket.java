/*
 * One ticket type of an activity, offered through getters only; nothing in the class assigns its
 * fields.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 活动票种
 */
public class Ticket implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every field is boxed, so an absent value reads as null and unboxing it unchecked throws.
	 */
	private Long id;
	private String title;
	private String content;
	private Double amt;
	private Integer maxPoint;
	private Integer limited;

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public Double getAmt() {
		return amt;
	}

	public Integer getMaxPoint() {
		return maxPoint;
	}

	public Integer getLimited() {
		return limited;
	}
}
