/*
 * Read-only serializable pair of one user's card and that user's topics list. Both fields are
 * filled reflectively and may be null.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.entity.UserCard;

import java.io.Serializable;
import java.util.List;

public class UserInfoAndTopicsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserCard info;
    private List<Topic> topic;

    public UserCard getInfo() {
        return info;
    }

    public List<Topic> getTopic() {
        return topic;
    }
}
