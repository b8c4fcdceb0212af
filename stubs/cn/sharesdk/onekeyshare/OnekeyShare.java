package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Stand-in for ShareSDK's one-key share: shares the text on the chosen platform. Sharing is a
 * service not rebuilt here (see cn.sharesdk.framework.Platform); no listener is set, so nothing
 * is shown.
 */
public class OnekeyShare {

	private String platform;
	private String text;

	public void disableSSOWhenAuthorize() {
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** A picture of the view would be shared; the text goes to the platform here. */
	public void setViewToShare(View view) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void show(Context context) {
		Platform target = ShareSDK.getPlatform(context, platform);
		if (target != null) {
			Platform.ShareParams params = new Platform.ShareParams();
			params.setText(text);
			target.share(params);
		}
	}
}
