package cn.lansatia.hichat.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 频道详情 频道详情拥有当前圈子的详情信息
 * 
 * 
 */
public class ChannelDetail implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * 频道所属圈子
     */
    private Circle circle;
    /**
     * 频道基本信息
     */
    private Channel channel;

    /**
     * 是否已收藏
     */
    private Boolean isCollect;
    /**
     * 是否存在未处理的圈子的管理转让
     */
    private Boolean isExistManagerApply;

    /**
     * @return the isExistManagerApply
     */
    public Boolean getIsExistManagerApply()
    {
        return isExistManagerApply;
    }

    /**
     * @param isExistManagerApply
     *            the isExistManagerApply to set
     */
    public void setIsExistManagerApply(Boolean isExistManagerApply)
    {
        this.isExistManagerApply = isExistManagerApply;
    }

    /**
     * 频道管理员
     */
    private List<ChannelManager> channelManagerList;

    /**
     * @return the channelManagerList
     */
    public List<ChannelManager> getChannelManagerList()
    {
        return channelManagerList;
    }

    /**
     * @param channelManagerList
     *            the channelManagerList to set
     */
    public void setChannelManagerList(List<ChannelManager> channelManagerList)
    {
        this.channelManagerList = channelManagerList;
    }

    /**
     * @return the circle
     */
    public Circle getCircle()
    {
        return circle;
    }

    /**
     * @param circle
     *            the circle to set
     */
    public void setCircle(Circle circle)
    {
        this.circle = circle;
    }

    /**
     * @return the channel
     */
    public Channel getChannel()
    {
        return channel;
    }

    /**
     * @param channel
     *            the channel to set
     */
    public void setChannel(Channel channel)
    {
        this.channel = channel;
    }

    /**
     * @return the isCollect
     */
    public Boolean getIsCollect()
    {
        return isCollect;
    }

    /**
     * @param isCollect
     *            the isCollect to set
     */
    public void setIsCollect(Boolean isCollect)
    {
        this.isCollect = isCollect;
    }

}
