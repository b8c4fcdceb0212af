package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for ShareSDK's platform listener (implemented by the app); here it hears errors only. */
public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> result);

	void onError(Platform platform, int action, Throwable throwable);

	void onCancel(Platform platform, int action);
}
