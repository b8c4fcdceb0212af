package cn.sharesdk.wechat.utils;

/** Stand-in for ShareSDK's error: the WeChat client cannot post to Moments. */
public class WechatTimelineNotSupportedException extends Exception {

	private static final long serialVersionUID = 1L;
}
