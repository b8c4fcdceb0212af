/*
 * Serializable wrapper around a list of ChannelSimpleVo. The setter stores and the getter returns
 * the same list reference, so changes through either side are shared.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.ChannelSimpleVo;

import java.io.Serializable;
import java.util.List;

public class ChannelVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ChannelSimpleVo> channels;

    public List<ChannelSimpleVo> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelSimpleVo> channels) {
        this.channels = channels;
    }
}
