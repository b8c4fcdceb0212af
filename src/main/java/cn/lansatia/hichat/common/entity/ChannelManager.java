package cn.lansatia.hichat.common.entity;

import java.io.Serializable;

/**
 * 圈子频道管理员
 * 
 */
public class ChannelManager implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * 频道管理员对应的用户
     */
    private UserCard userInfo;
    /**
     * 是否是主人
     */
    private Integer isMaster;

    /**
     * @return the isMaster
     */
    public Integer getIsMaster()
    {
        return isMaster;
    }

    /**
     * @param isMaster
     *            the isMaster to set
     */
    public void setIsMaster(Integer isMaster)
    {
        this.isMaster = isMaster;
    }

    /**
     * @return the userInfo
     */
    public UserCard getUserInfo()
    {
        return userInfo;
    }

    /**
     * @param userInfo
     *            the userInfo to set
     */
    public void setUserInfo(UserCard userInfo)
    {
        this.userInfo = userInfo;
    }
}
