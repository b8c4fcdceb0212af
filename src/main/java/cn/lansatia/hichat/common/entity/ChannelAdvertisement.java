/*
 * Holds one channel advertisement: a type, title, image link, target link and the Channel it
 * points to, each read through a getter.
 */
package cn.lansatia.hichat.common.entity;

import com.c.a.b.a.e;
import com.c.a.b.a.h;
import com.c.a.b.a.i;

import java.io.Serializable;

/**
 * 频道广告
 */
@h(a = "ChannelAdvertisement")
public class ChannelAdvertisement implements Serializable {

	private static final long serialVersionUID = 1L;

	// 本地库ID
	@e(a = "channelAdvertisementId")
	private Long channelAdvertisementId;

	private String userId;

	// EntranceType
	private Integer type;

	private String title;
	private String imgUrl;
	private String url;

	/**
	 * channel holds a whole Channel object, carrying the annotation i, rather than just an id.
	 */
	@i
	private Channel channel;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public Channel getChannel() {
		return channel;
	}
}
