/*
 * Carries what one channel page shows: the Channel, its memo, state flags for collected, locked
 * and pushed topics, two alert messages, the regular and hot topic lists, and tags. The boolean
 * accessors drop the "is" prefix from the field names, as in isCollect() with setCollect(). The
 * exception is the String isLockedMsg, whose accessors are getIsLockedMsg and setIsLockedMsg.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.Channel;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.entity.Topic;

import java.io.Serializable;
import java.util.List;

/**
 * 频道page
 */
public class TopicVo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    private Channel channel;
    private String channelMemo;
    /**
     * These three flags default to false until set, so an unset page reads as not collected, not
     * locked, with no pushed topic.
     */
    private boolean isCollect;
    private boolean isLocked;
    private boolean isPushTopic;
    /**
     * noPowerAlert and isLockedMsg are free text stored as given. Nothing here ties isLockedMsg to
     * the isLocked flag.
     */
    private String noPowerAlert;
    private String isLockedMsg;
    private List<Topic> topicList;
    /**
     * Kept separate from topicList, and nothing here removes entries that appear in both.
     */
    private List<Topic> hotTopicList;
    private List<Tag> tags;

    public Channel getChannel() {
        return channel;
    }
    
    public void setChannel(Channel channel) {
        this.channel = channel;
    }
    
    /**
     * Returns the stored list by reference. It is null until setTopicList is called.
     */
    public List<Topic> getTopicList() {
        return topicList;
    }
    
    public String getChannelMemo() {
        return channelMemo;
    }

    public void setChannelMemo(String channelMemo) {
        this.channelMemo = channelMemo;
    }

    public void setTopicList(List<Topic> topicList) {
        this.topicList = topicList;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public String getNoPowerAlert() {
        return noPowerAlert;
    }

    public void setNoPowerAlert(String noPowerAlert) {
        this.noPowerAlert = noPowerAlert;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<Topic> getHotTopicList() {
        return hotTopicList;
    }

    public void setHotTopicList(List<Topic> hotTopicList) {
        this.hotTopicList = hotTopicList;
    }

    public boolean isPushTopic() {
        return isPushTopic;
    }

    public void setPushTopic(boolean isPushTopic) {
        this.isPushTopic = isPushTopic;
    }

    public String getIsLockedMsg() {
        return isLockedMsg;
    }

    public void setIsLockedMsg(String isLockedMsg) {
        this.isLockedMsg = isLockedMsg;
    }


}
