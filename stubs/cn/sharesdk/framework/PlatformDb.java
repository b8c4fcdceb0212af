package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's store of a signed-in account. No third-party sign-in is possible here,
 * so it holds no account: every value is null, and the picture's address is empty.
 */
public class PlatformDb {

	public String getUserId() {
		return null;
	}

	public String getToken() {
		return null;
	}

	public String getUserGender() {
		return null;
	}

	public String getUserIcon() {
		return "";
	}

	public String getUserName() {
		return null;
	}
}
