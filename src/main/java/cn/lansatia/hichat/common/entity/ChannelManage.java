/*
 * Supplies the default user channels: getList rebuilds the static defaultUserChannels on each call
 * with four items, ids 1 to 4 with empty descriptions, and returns it, replacing any list stored
 * before.
 */
package cn.lansatia.hichat.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道列表管理类
 * 
 * 
 */
public class ChannelManage {
    /**
     * 默认的用户频道
     */
    public static List<ChannelItem> defaultUserChannels;

    public static List<ChannelItem> getList() {
    
        defaultUserChannels = new ArrayList<ChannelItem>();
        defaultUserChannels.add(new ChannelItem().getChannelItem(1l, ""));
        defaultUserChannels.add(new ChannelItem().getChannelItem(2l, ""));
        defaultUserChannels.add(new ChannelItem().getChannelItem(3l, ""));
        defaultUserChannels.add(new ChannelItem().getChannelItem(4l, ""));

        return defaultUserChannels;
    }
}
