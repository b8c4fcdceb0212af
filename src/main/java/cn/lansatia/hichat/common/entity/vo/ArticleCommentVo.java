/*
 * Read-only serializable article comment pairing an id and text with its author as a UserInfo.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.UserInfo;

import java.io.Serializable;

/**
 * 文章评论
 */
public class ArticleCommentVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String content;
    private UserInfo userInfo;
    /**
     * The creation time is a boxed Long here, unlike the Date in the wallet rows, so display code
     * must convert it itself and handle null.
     */
    private Long gmtCreate;

    public Long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }
}
