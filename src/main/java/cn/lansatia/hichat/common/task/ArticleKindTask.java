/*
 * Fetches the article kinds for a user off the UI thread and reports to ArticleListHandler, which
 * it holds weakly. Online, every outcome, success or failure, is reported under the same code. A
 * parsed kind list both updates the shared ArticleKindCache and travels to the screen in the
 * Bundle. Offline, no server call is made, and a collected handler receives nothing.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.cache.ArticleKindCache;
import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.ArticleKind;
import cn.lansatia.hichat.common.handler.ArticleListHandler;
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
 * Loads the article kinds, refreshes ArticleKindCache and notifies the handler: what 1 with the
 * result, or what 2 after 500 ms when offline.
 */
public class ArticleKindTask implements Runnable {

	private WeakReference<ArticleListHandler> handlerRef;
	private Long userId;

	public ArticleKindTask(ArticleListHandler handler, Long userId) {
		this.handlerRef = new WeakReference<ArticleListHandler>(handler);
		this.userId = userId;
	}

	@Override
	public void run() {
		Bundle data = new Bundle();
		Message msg = MessageFactory.obtainMessage();
		if (NetworkUtil.isNetworkAvailable(HiApplcation.getInstance().getApplicationContext())) {
			// A null user id is passed as null rather than the text "null" that concatenation
			// would give.
			String result = SexAppearanceApi.listArticleKinds(userId == null ? null : "" + userId);
			if (ResponseStateUtil.parseResponseState(result, data)) {
				try {
					List<ArticleKind> kinds = new Gson().fromJson(ApiResponseParser.getSuccessContent(result),
							new TypeToken<List<ArticleKind>>() {}.getType());
					// Only a non-empty list replaces the cache and reaches the screen.
					if (kinds != null && kinds.size() > 0) {
						// The cache is updated before the list is attached, so the cache already
						// holds the new kinds when the screen gets them. An empty reply leaves the
						// earlier cached kinds in place.
						ArticleKindCache.INSTANCE.updateArticleKinds(kinds);
						TempDataBundle.putTemporary(data, kinds);
					}
				} catch (Exception e) {
					// A parse failure marks the reply as an error. The cache is left unchanged
					// because the update sits after the parse inside the try.
					data.putInt("resultType", ApiResultCode.Error.getCode());
				}
			}
			msg.what = 1;
		} else {
			msg.what = 2;
		}
		msg.setData(data);
		ArticleListHandler handler = handlerRef.get();
		if (handler != null) {
			// Only the offline reply waits 500 ms. Online results are sent immediately.
			handler.sendMessageDelayed(msg, msg.what == 2 ? 500 : 0);
		}
	}
}
