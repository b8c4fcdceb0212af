/*
 * Performs one article request off the UI thread and posts the outcome to ArticleDetailHandler
 * through a weak reference. No connectivity check is made. The message is sent without delay, and
 * it is dropped if the handler has been collected.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.Article;
import cn.lansatia.hichat.common.handler.ArticleDetailHandler;
import cn.lansatia.hichat.common.util.ApiResponseParser;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.service.SexAppearanceApi;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * Loads one article (what 1, the article under "article") or follows it (what 2, "success"), and
 * posts the outcome to the handler.
 */
public class ArticleDetailTask implements Runnable {

	private WeakReference<ArticleDetailHandler> handlerRef;
	private String userId;
	private Long articleId;
	private ArticleDetailTaskType type;

	public ArticleDetailTask(ArticleDetailHandler handler, String userId, Long articleId, ArticleDetailTaskType type) {
		this.handlerRef = new WeakReference<ArticleDetailHandler>(handler);
		this.userId = userId;
		this.articleId = articleId;
		this.type = type;
	}

	@Override
	public void run() {
		Bundle data = new Bundle();
		Message msg = MessageFactory.obtainMessage();
		// Any other type, including null, takes the follow branch.
		if (type == ArticleDetailTaskType.GET_ARTICLE_ENTITY) {
			// userId is already a String and is passed unchanged, while articleId is turned into
			// text by concatenation.
			String result = SexAppearanceApi.getArticle("" + articleId, userId);
			if (ResponseStateUtil.parseResponseState(result, data)) {
				try {
					Article article = new Gson().fromJson(ApiResponseParser.getSuccessContent(result), Article.class);
					// Stored even when Gson yields null. The handler's null check therefore covers
					// a failed request, a missing article key and an empty body alike.
					data.putSerializable("article", article);
				} catch (Exception e) {
					// A parse failure overwrites resultType with the error code and leaves the
					// article key absent, so the handler takes its error path.
					data.putInt("resultType", ApiResultCode.Error.getCode());
				}
			}
			msg.what = 1;
		} else {
			String result = SexAppearanceApi.followArticle("" + articleId, userId);
			// The parse result itself is the follow outcome, and no reply body is read.
			data.putBoolean("success", ResponseStateUtil.parseResponseState(result, data));
			msg.what = 2;
		}
		msg.setData(data);
		ArticleDetailHandler handler = handlerRef.get();
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
}
