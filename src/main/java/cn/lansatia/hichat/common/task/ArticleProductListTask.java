/*
 * Loads one page of an article's products when asked to run and hands the outcome to a handler as
 * a Message. It checks connectivity, calls SexAppearanceApi, and lets ResponseStateUtil write the
 * answer's state into the Bundle. On success it reads the content as a list of Product with Gson
 * and attaches the list through TempDataBundle.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.Product;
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
 * Loads one page of the products an article recommends. Replies with what 1 carrying "fresh",
 * "hasResult" and the page, or with what 2 after 500 ms when offline.
 */
public class ArticleProductListTask implements Runnable {

	/**
	 * Held weakly so that a pending task does not keep the handler alive. If the handler is gone
	 * by the end of run, the message is never sent.
	 */
	private WeakReference<Handler> handlerRef;
	private String userId;
	private Long articleId;
	private Long lastId;
	private boolean fresh;
	private int pageSize;

	public ArticleProductListTask(Handler handler, String userId, Long articleId, Long lastId, boolean fresh, int pageSize) {
		this.handlerRef = new WeakReference<Handler>(handler);
		this.userId = userId;
		this.articleId = articleId;
		this.lastId = lastId;
		this.fresh = fresh;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		Bundle data = new Bundle();
		Message msg = MessageFactory.obtainMessage();
		if (NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
			String result = SexAppearanceApi.listArticleProducts(userId, articleId, lastId, pageSize);
			// A failed state leaves the reply with what 1 and no hasResult key, so the receiver
			// must check the state that parseResponseState wrote.
			if (ResponseStateUtil.parseResponseState(result, data)) {
				try {
					List<Product> products = new Gson().fromJson(ApiResponseParser.getSuccessContent(result),
							new TypeToken<List<Product>>() {}.getType());
					// A null or empty page attaches nothing and reports hasResult false.
					data.putBoolean("hasResult", products != null && products.size() > 0);
					if (products != null && products.size() > 0) {
						TempDataBundle.putTemporary(data, products);
					}
				} catch (Exception e) {
					// Content that Gson cannot read sets resultType to the error code and leaves
					// hasResult unset.
					data.putInt("resultType", ApiResultCode.Error.getCode());
				}
			}
			msg.what = 1;
		} else {
			msg.what = 2;
		}
		// Written in both branches, so offline replies carry it too.
		data.putBoolean("fresh", fresh);
		msg.setData(data);
		Handler handler = handlerRef.get();
		if (handler != null) {
			// Only the offline reply waits, 500 ms; a reply with what 1 is sent at once.
			handler.sendMessageDelayed(msg, msg.what == 2 ? 500 : 0);
		}
	}
}
