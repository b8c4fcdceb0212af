package cn.lansatia.hichat.service;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

import com.google.gson.Gson;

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
	 * 1 when the server's state is success, 0 otherwise: the code the callers test for.
	 */
	protected int getJsonCode(JSONObject object) {
		return object.optInt("state") == ApiResultCode.Success.getCode() ? 1 : 0;
	}

	/**
	 * The answer's content read as the given type, null when it cannot be read.
	 */
	protected <T> T getJsonData(JSONObject object, Class<T> type) {
		try {
			return new Gson().fromJson(object.getString("content"), type);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A failed answer shows the server's text, or the generic one when it has none.
	 */
	protected void showResponseMessage(JSONObject object) {
		if (getJsonCode(object) != 1) {
			String content = object.optString("content");
			if (StringUtils.isNotEmpty(content)) {
				ToastUtil.INSTANCE.showToast(content);
			} else {
				ToastUtil.INSTANCE.showToastRes(R.string.data_request_error);
			}
		}
	}

	protected void showError(Throwable error) {
		ToastUtil.INSTANCE.showToastRes(R.string.network_problems);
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
