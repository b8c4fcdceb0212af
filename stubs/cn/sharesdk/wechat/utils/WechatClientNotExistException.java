package cn.sharesdk.wechat.utils;

/** Stand-in for ShareSDK's error: no WeChat client is installed. */
public class WechatClientNotExistException extends Exception {

	private static final long serialVersionUID = 1L;
}
