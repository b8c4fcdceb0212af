package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for ShareSDK's entry (sharing and third-party sign-in are services not rebuilt here):
 * hands out the platforms by name or id. Ids as the app reads them: SinaWeibo 1, Wechat 2, QQ 3,
 * QZone 4, WechatMoments 5.
 */
public class ShareSDK {

	private static final String[] NAMES = { null, SinaWeibo.NAME, Wechat.NAME, QQ.NAME, QZone.NAME, WechatMoments.NAME };

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}

	/** The platform of that name, or null for an unknown name. */
	public static Platform getPlatform(String name) {
		switch (platformNameToId(name)) {
			case 1:
				return new SinaWeibo();
			case 2:
				return new Wechat();
			case 3:
				return new QQ();
			case 4:
				return new QZone();
			case 5:
				return new WechatMoments();
			default:
				return null;
		}
	}

	public static String platformIdToName(int id) {
		return id > 0 && id < NAMES.length ? NAMES[id] : null;
	}

	/** The id of the platform of that name, or -1. */
	public static int platformNameToId(String name) {
		for (int id = 1; id < NAMES.length; id++) {
			if (NAMES[id].equals(name)) {
				return id;
			}
		}
		return -1;
	}
}
