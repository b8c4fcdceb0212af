package cn.sharesdk.wechat.utils;

/** Stand-in for ShareSDK's WeChat app-extension object: extInfo is the app's text. */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;
}
