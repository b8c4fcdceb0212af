/*
 * Serializable bean of a user's own counts, point total, sexval and head picture, with plain
 * accessors.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

public class UserMe implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All boxed with no initial values, so every getter returns null until its setter runs.
	 */
	protected Double sexval;
	protected Integer countTopic;
	protected Integer countAttention;
	protected Integer countActivity;
	protected Integer countOrder;
	protected Integer point;

	/**
	 * Private, while the other fields are protected, so subclasses reach it only through getHpic
	 * and setHpic.
	 */
	private String hpic; //头像


	public Double getSexval() {
		return sexval;
	}

	public void setSexval(Double sexval) {
		this.sexval = sexval;
	}

	public Integer getCountTopic() {
		return countTopic;
	}

	public void setCountTopic(Integer countTopic) {
		this.countTopic = countTopic;
	}

	public Integer getCountAttention() {
		return countAttention;
	}

	public void setCountAttention(Integer countAttention) {
		this.countAttention = countAttention;
	}

	public Integer getCountActivity() {
		return countActivity;
	}

	public void setCountActivity(Integer countActivity) {
		this.countActivity = countActivity;
	}

	public Integer getPoint() {
		return point;
	}

	public void setPoint(Integer point) {
		this.point = point;
	}

	public Integer getCountOrder() {
		return countOrder;
	}

	public void setCountOrder(Integer countOrder) {
		this.countOrder = countOrder;
	}

	public String getHpic() {
		return hpic;
	}

	public void setHpic(String hpic) {
		this.hpic = hpic;
	}
	
	

}
