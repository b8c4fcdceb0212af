/*
 * Posts content to one social platform through ShareSDK, or opens the OnekeyShare screen to share
 * a view. share initializes the SDK and selects a Platform by matching shareTarget against
 * ShareChannel keys. It then fills ShareParams with the fields that platform uses, attaches the
 * optional listener and starts sharing. An empty subject or message becomes an empty string, and
 * an empty picture becomes the default logo URL.
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ShareChannel;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareUtil {

	/**
	 * Computed once at class load from the token HiApplcation holds at that moment, with
	 * "/logo.png" appended; later token changes don't alter it.
	 */
	private static String defaultLogoPath =HiApplcation.getInstance().getToken()+"/logo.png";
	public static void share(Context context, String shareTarget,
			String subject, String msg, String pic, String url,
			PlatformActionListener listener) {
		ShareSDK.initSDK(context);
		Platform.ShareParams sp = new Platform.ShareParams();

		Platform platform = null;

		if (shareTarget == ShareChannel.QZONE.getKey()) {
			platform = ShareSDK.getPlatform(context, QZone.NAME);
			if(StringUtils.isNotEmpty(url)){
				sp.setTitleUrl(url); // 标题的超链接
			}
			sp.setSite(context.getString(R.string.app_name)); // 调用分享的远程应用名称
			sp.setSiteUrl(AppConfig.getPolicyUrl());
			sp.setTitleUrl(url); // 标题的超链接
			sp.setTitle(StringUtils.isNotEmpty(subject) ? subject : "");
			sp.setText(StringUtils.isNotEmpty(msg) ? msg : "");
			sp.setImageUrl(StringUtils.isNotEmpty(pic) ? pic : defaultLogoPath);
		}
		else if (shareTarget == ShareChannel.QQ.getKey()) {
			platform = ShareSDK.getPlatform(QQ.NAME);
			sp.setTitleUrl(url); // 标题的超链接
			sp.setTitle(StringUtils.isNotEmpty(subject) ? subject : "");
			sp.setText(StringUtils.isNotEmpty(msg) ? msg : "");
			sp.setImageUrl(StringUtils.isNotEmpty(pic) ? pic : defaultLogoPath);
		} else if (shareTarget == ShareChannel.WECHAT.getKey()) {
			platform = ShareSDK.getPlatform(Wechat.NAME);
			sp.setShareType(4); // 网页分享
			sp.setUrl(url);
			sp.setTitle(StringUtils.isNotEmpty(subject) ? subject : "");
			sp.setText(StringUtils.isNotEmpty(msg) ? msg : "");
			sp.setImageUrl(StringUtils.isNotEmpty(pic) ? pic : defaultLogoPath);
		} else if (shareTarget == ShareChannel.WECHATMOMENTS.getKey()) {
			platform = ShareSDK.getPlatform(WechatMoments.NAME);
			sp.setShareType(4); // 网页分享
			sp.setUrl(url);
			// Moments takes msg as its title and gets no text, so subject is not shared on this
			// channel.
			sp.setTitle(StringUtils.isNotEmpty(msg) ? msg : "");
			sp.setImageUrl(StringUtils.isNotEmpty(pic) ? pic : defaultLogoPath);
		} else if (shareTarget == ShareChannel.SINAWEIBO.getKey()) {
			platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
			// Weibo gets a single text field made of subject, msg, two spaces, then url; for
			// example, "Hi", "there" and "u" give "Hithere  u".
			sp.setText((StringUtils.isNotEmpty(subject) ? subject : "") + (StringUtils.isNotEmpty(msg) ? msg : "") + "  "+url);
		}

		// The listener is optional; when it is null, none is set on the platform before sharing.
		if (listener != null) {
			platform.setPlatformActionListener(listener); // 设置分享事件回调
		}
		platform.share(sp);
	}

	public static void showOneKeyShare(Context context, String shareTarget,
			View genImg) {
		// A null or empty target does nothing. Otherwise the given view is shared to that platform
		// through the OnekeyShare screen, with empty text.
		if (!StringUtils.isEmpty(shareTarget)) {
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			oks.setSilent(false);
			// 分享到指定的平台
			oks.setPlatform(shareTarget);
			oks.setViewToShare(genImg);
			// 设置分享的text
			oks.setText("");

			// 启动分享GUI
			oks.show(context);

		}
	}
}
