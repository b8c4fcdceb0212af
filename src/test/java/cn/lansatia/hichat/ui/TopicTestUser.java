package cn.lansatia.hichat.ui;


import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import org.robolectric.shadows.ShadowDialog;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.TestServer;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.MD5Util;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.service.LoginApi;

/** Logs a seed user in the way the app's login path does, and waits for the app's tasks. */
public final class TopicTestUser {

	private TopicTestUser() {
	}

	/** LoginApi.login, then what AccountTask and HomeActivity.saveUser do with the answer. */
	public static User login(String mobile) throws Exception {
		TestServer.start();
		User user = ApiResponseParser.parseUser(LoginApi.login(mobile, MD5Util.md5("123456")));
		HiApplcation.getInstance().setUser(user);
		UserPrefs.getInstance(HiApplcation.getInstance()).saveUser(user);
		return user;
	}

	/**
	 * Clicks the view under root (or in the latest dialog when root is null) that shows text, or
	 * its nearest parent with a click listener.
	 */
	public static boolean click(View root, String text) {
		if (root == null) {
			root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			View v = root;
			while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			return v.performClick();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (click(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Clicks the right button of the screen's header (HeaderLayout: back, title, then the right buttons). */
	public static void clickHeaderRight(Activity activity) {
		ViewGroup right = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.header)).getChildAt(2);
		right.getChildAt(right.getChildCount() - 1).performClick();
	}

	/** A topic of the user in the channel, posted the way PublishTask posts one; its id. */
	public static long publish(String uid, long channelId, String content) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("channelId", "" + channelId);
		params.put("content", content);
		String json = HttpUtil.postWithRetry(AppConfig.getFeedbackUrl() + "/topic/add.actions", params);
		return new JSONObject(json).getJSONObject("content").getLong("topicId");
	}
}
