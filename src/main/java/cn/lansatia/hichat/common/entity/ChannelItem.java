/*
 * Serializable channel entry with an id, a description and a selected flag that starts false.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.i;

import java.io.Serializable;

/**
 * 频道管理 实体对象
 * 
 * 
 */
public class ChannelItem implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;
    private Long id;

    private String desc;

    @i
    private boolean isSelected = false;

    @e
    private Long channelItemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Long getChannelItemId() {
        return channelItemId;
    }

    public void setChannelItemId(Long channelItemId) {
        this.channelItemId = channelItemId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Builds and returns a new item with only id and desc set, and leaves the receiver unchanged;
     * ChannelManage calls it on a throwaway instance, and the new item has selected false and a
     * null channelItemId.
     */
    public ChannelItem getChannelItem(Long id, String desc) {
        ChannelItem item = new ChannelItem();
        item.setId(id);
        item.setDesc(desc);
        return item;
    }
}
