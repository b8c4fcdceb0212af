package cn.lansatia.hichat.service;

/**
 * Login with a callback: LoginApi.login on the thread pool, the answer on the main thread.
 */
public class LoginService {

	/**
	 * password goes to the server as given, i.e. the caller's MD5 of it.
	 */
	public static void login(final String mobile, final String password, ResponseCallback callback) {
		ResponseCallback.execute(new ResponseCallback.Request() {
			@Override
			public String send() {
				return LoginApi.login(mobile, password);
			}
		}, callback);
	}
}
