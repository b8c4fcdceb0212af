package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for ShareSDK's WeChat entry activity, which WeChat starts with its requests. There is
 * no WeChat client here, so no request comes: it closes at once. Subclasses override the two
 * handlers.
 */
public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

	/** WeChat asks for content of this app. */
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	/** WeChat shows content of this app. */
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
