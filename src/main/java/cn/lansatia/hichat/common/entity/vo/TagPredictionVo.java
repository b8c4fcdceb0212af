/*
 * Read-only serializable wrapper holding a list of Tag under the name content. It is filled
 * reflectively.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.Tag;

import java.io.Serializable;
import java.util.List;

public class TagPredictionVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Tag> content;

    public List<Tag> getContent() {
        return content;
    }
}
