/*
 * Holds the state of one question test: the list of SqQuestionVo items (a type from this same
 * package), the score, the maximum and pass scores, and two boolean flags.
 */
package cn.lansatia.hichat.common.entity.vo;

import java.io.Serializable;
import java.util.List;

public class SqTestVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to false, as does isSendChat below. The explicit initializer there does not change
	 * the default.
	 */
	private boolean next;
	private boolean isSendChat = false;
	/**
	 * score, max and passScore are boxed, so they read as null rather than 0 until set.
	 */
	private Integer score;
	private Integer max;
	private Integer passScore;
	private List<SqQuestionVo> questionList;

	public List<SqQuestionVo> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<SqQuestionVo> questionList) {
		this.questionList = questionList;
	}

	public boolean isNext() {
		return next;
	}

	public void setNext(boolean next) {
		this.next = next;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getMax() {
		return max;
	}

	public void setMax(Integer max) {
		this.max = max;
	}

	public Integer getPassScore() {
		return passScore;
	}

	public void setPassScore(Integer passScore) {
		this.passScore = passScore;
	}

	public boolean isSendChat() {
		return isSendChat;
	}

	/**
	 * Writes the isSendChat field; the matching getter is isSendChat().
	 */
	public void setSendChat(boolean isSendChat) {
		this.isSendChat = isSendChat;
	}
}
