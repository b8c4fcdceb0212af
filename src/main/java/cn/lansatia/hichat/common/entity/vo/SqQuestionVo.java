/*
 * Read-only serializable question: a boxed id, the question text and its answer options as
 * SQuestion entries. It is filled reflectively, since it has no setters.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.SQuestion;

import java.io.Serializable;
import java.util.List;

/**
 * 性值测试: 一题及其选项
 */
public class SqQuestionVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String content;
    private List<SQuestion> answers;

    public Long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public List<SQuestion> getAnswers() {
        return answers;
    }
}
