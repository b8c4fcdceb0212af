/*
 * Wraps the list of RecentMessage entries for the recent-contacts list. The list is stored and
 * returned by reference.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.RecentMessage;

import java.io.Serializable;
import java.util.List;

/**
 * 最近联系人列表
 */
public class RecentMessageVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<RecentMessage> recentMessages;

    public List<RecentMessage> getRecentMessages() {
        return recentMessages;
    }

    public void setRecentMessages(List<RecentMessage> recentMessages) {
        this.recentMessages = recentMessages;
    }

}
