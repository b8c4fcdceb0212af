/*
 * Groups a Circle, a ChannelByCricle and an int type into one value. There is no no-argument
 * constructor, so all three are supplied at creation, and the setters replace them one at a time
 * afterwards. Nothing here reads or checks type, so its meaning rests with the callers.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.ChannelByCricle;
import cn.lansatia.hichat.common.entity.Circle;

public class CircleChannelVo {

	private Circle circle;
	private ChannelByCricle channelByCricle;
	private int type;

	public CircleChannelVo(Circle circle, ChannelByCricle channelByCricle,
			int type) {
		this.circle = circle;
		this.channelByCricle = channelByCricle;
		this.type = type;
	}

	public Circle getCircle() {
		return circle;
	}

	public void setCircle(Circle circle) {
		this.circle = circle;
	}

	public ChannelByCricle getChannelByCricle() {
		return channelByCricle;
	}

	public void setChannelByCricle(ChannelByCricle channelByCricle) {
		this.channelByCricle = channelByCricle;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
