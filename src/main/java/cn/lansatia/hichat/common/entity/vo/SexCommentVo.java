/*
 * Carries two comment lists side by side, SexArticleComment entries and SexTopicComment entries.
 * Either list may be null when its setter was never called.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.SexArticleComment;
import cn.lansatia.hichat.common.entity.SexTopicComment;

import java.io.Serializable;
import java.util.List;

/**
 * 评论Vo
 */
public class SexCommentVo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private List<SexArticleComment> articleComments;
    
    private List<SexTopicComment> topicComments;

    public List<SexArticleComment> getArticleComments() {
        return articleComments;
    }

    public void setArticleComments(List<SexArticleComment> articleComments) {
        this.articleComments = articleComments;
    }

    public List<SexTopicComment> getTopicComments() {
        return topicComments;
    }

    public void setTopicComments(List<SexTopicComment> topicComments) {
        this.topicComments = topicComments;
    }
    
    

}
