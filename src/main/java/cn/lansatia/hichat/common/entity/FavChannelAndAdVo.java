/*
 * Bundles the favourites page data in one serializable object: favourite channels, channel ads and
 * sign-in rules. Each is null until its setter runs. The getters hand back the stored references,
 * so changes made through a returned list alter this object.
 */
package cn.lansatia.hichat.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 收藏页面收藏通道类
 */
public class FavChannelAndAdVo implements Serializable {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 收藏通道
	 */
	private List<FavoriteChannel> collect;

	//@see FavoriteChannel
	public List<FavoriteChannel> getCollect() {
		return collect;
	}

	public void setCollect(List<FavoriteChannel> collect) {
		this.collect = collect;
	}

	/**
	 * 广告
	 */
	private List<ChannelAdvertisement> ad;

	//@see ChannelAdvertisement
	public List<ChannelAdvertisement> getAd() {
		return ad;
	}

	public void setAd(List<ChannelAdvertisement> ad) {
		this.ad = ad;
	}
	/**
	 * 签到规则 
	 */
	private SignIn signIn;
	//@see SignIn
	public SignIn getSignIn() {
		return signIn;
	}

	public void setSignIn(SignIn signIn) {
		this.signIn = signIn;
	}

}
