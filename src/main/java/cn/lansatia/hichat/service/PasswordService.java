package cn.lansatia.hichat.service;

import cn.lansatia.hichat.common.util.MD5Util;

/**
 * Password reset with a callback: PasswordApi.resetPassword on the thread pool, the answer on the
 * main thread.
 */
public class PasswordService {

	/**
	 * The new password is sent as its MD5, like every password the app sends. This step carries
	 * no SMS code, so the server's code check decides.
	 */
	public static void resetPassword(final String mobile, final String newPassword, ResponseCallback callback) {
		ResponseCallback.execute(new ResponseCallback.Request() {
			@Override
			public String send() {
				return PasswordApi.resetPassword(mobile, MD5Util.md5(newPassword), "");
			}
		}, callback);
	}
}
