package cn.lansatia.hichat.service;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import cn.lansatia.hichat.common.util.ThreadPool;

import java.io.IOException;

/**
 * Answer of a request made through LoginService or PasswordService, delivered on the main
 * thread: onSuccess with the server's JSON, or onFailure, and then onFinish.
 */
public abstract class ResponseCallback {

	public abstract void onSuccess(JSONObject object);

	public abstract void onFailure(Throwable error);

	/**
	 * The type the caller reads the answer's content as.
	 */
	public abstract Class<?> jsonDataClass();

	public void onFinish() {
	}

	/**
	 * A request made on the thread pool; it returns the server's answer, null when there is none.
	 */
	interface Request {
		String send();
	}

	static void execute(final Request request, final ResponseCallback callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				final String response = request.send();
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (response == null) {
								callback.onFailure(new IOException("no response"));
							} else {
								callback.onSuccess(new JSONObject(response));
							}
						} catch (Exception e) {
							callback.onFailure(e);
						} finally {
							callback.onFinish();
						}
					}
				});
			}
		});
	}
}
