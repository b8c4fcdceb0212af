package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/** Stand-in for ShareSDK's Wechat platform: there is no WeChat client here, and the listener hears so. */
public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	public Wechat() {
		super(NAME, 2);
	}

	@Override
	protected Throwable unavailable() {
		return new WechatClientNotExistException();
	}
}
