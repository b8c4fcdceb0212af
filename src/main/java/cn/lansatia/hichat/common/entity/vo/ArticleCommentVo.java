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
    private Long gmtCreate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
