package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/** Stand-in for ShareSDK's WechatMoments platform: there is no WeChat client here, and the listener hears so. */
public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	public WechatMoments() {
		super(NAME, 5);
	}

	@Override
	protected Throwable unavailable() {
		return new WechatClientNotExistException();
	}
}
