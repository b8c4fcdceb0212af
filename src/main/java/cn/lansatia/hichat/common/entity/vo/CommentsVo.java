/*
 * Read-only serializable wrapper for a list of Comment. The field is filled reflectively, since no
 * setter exists.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.Comment;

import java.io.Serializable;
import java.util.List;

public class CommentsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }
}
