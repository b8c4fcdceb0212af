/*
 * Loads one page of articles off the UI thread for any Handler, filtered by a kind or circle id
 * and paged by a last id and a page size. ArticleListFragmentHandler and UiHandler both consume
 * its replies. It holds the handler weakly and skips sending if that handler was collected.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.Article;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.service.SexAppearanceApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads one page of articles of a kind or of a circle. Replies with what 1 carrying "fresh",
 * "hasResult" and the page, or with what 2 after 500 ms when offline.
 */
public class ArticleListTask implements Runnable {

	/**
	 * Typed as a plain Handler so several screens can share this task. The weak reference lets a
	 * screen's handler be collected while the request runs.
	 */
	private WeakReference<Handler> handlerRef;
	private String userId;
	private Long kindId;
	private Long circleId;
	private Long lastId;
	private boolean fresh;
	private int pageSize;

	public ArticleListTask(Handler handler, String userId, Long kindId, Long circleId, Long lastId, boolean fresh, int pageSize) {
		this.handlerRef = new WeakReference<Handler>(handler);
		this.userId = userId;
		this.kindId = kindId;
		this.circleId = circleId;
		this.lastId = lastId;
		this.fresh = fresh;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		Bundle data = new Bundle();
		Message msg = MessageFactory.obtainMessage();
		if (NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
			// kindId, circleId and lastId are passed as boxed Longs, nulls included. The task does
			// not require either filter to be set.
			String result = SexAppearanceApi.listArticles(userId, kindId, circleId, lastId, pageSize);
			if (ResponseStateUtil.parseResponseState(result, data)) {
				try {
					List<Article> articles = new Gson().fromJson(ApiResponseParser.getSuccessContent(result),
							new TypeToken<List<Article>>() {}.getType());
					// A null or empty page attaches nothing and reports hasResult false.
					data.putBoolean("hasResult", articles != null && articles.size() > 0);
					// Example: a JSON array of three articles gives hasResult true and attaches
					// the list, and the handler then reads it back from the temporary data.
					if (articles != null && articles.size() > 0) {
						TempDataBundle.putTemporary(data, articles);
					}
				} catch (Exception e) {
					// On a parse failure hasResult is never written. The handlers check resultType
					// first, so with the error code they take the failure path and never read it.
					data.putInt("resultType", ApiResultCode.Error.getCode());
				}
			}
			msg.what = 1;
		} else {
			msg.what = 2;
		}
		// Written after both branches, so offline and failed replies carry the flag too.
		data.putBoolean("fresh", fresh);
		msg.setData(data);
		Handler handler = handlerRef.get();
		if (handler != null) {
			// The offline reply is delayed 500 ms, and every online reply is sent at once.
			handler.sendMessageDelayed(msg, msg.what == 2 ? 500 : 0);
		}
	}
}
