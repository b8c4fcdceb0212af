/*
 * Pairs one question id with the answer text chosen for it; both fields are freely settable and
 * start as null.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 性值测试: 一题的答案
 */
public class SQTestAnswer implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String answer;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
