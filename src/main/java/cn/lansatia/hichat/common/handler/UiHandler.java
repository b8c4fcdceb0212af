/*
 * Applies ArticleListTask replies to CircleArticlesActivity on the handler's thread. It holds the
 * activity weakly and ignores messages once the activity is collected or finishing. After the
 * success or error branch, refreshList always runs so the list reflects the new state.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.Article;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.circle.CircleArticlesActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Handler for CircleArticlesActivity. Code 1 carries a page of articles from ArticleListTask and
 * code 2 reports that the device is offline.
 */
public class UiHandler extends Handler {

	private WeakReference<CircleArticlesActivity> activityRef;

	public UiHandler(CircleArticlesActivity activity) {
		this.activityRef = new WeakReference<CircleArticlesActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		CircleArticlesActivity activity = activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Bundle bundle = msg.getData();
		if (msg.what == 1 && bundle.getInt("resultType") == ApiResultCode.Success.getCode()) {
			boolean hasResult = bundle.getBoolean("hasResult", false);
			activity.updateArticles(bundle.getBoolean("fresh"), hasResult,
					hasResult ? (List<Article>) TempDataBundle.getTemporary(bundle, "articles") : null);
		} else if (msg.what == 1) {
			// This is a what 1 reply whose resultType is not success. The dialog's return value is
			// ignored, and the refresh error view follows.
			ResponseStateUtil.handleResultDialog(bundle, activity);
			activity.showRefreshError();
		} else {
			// Every code other than 1, meaning the offline what 2, shows the load-more error.
			activity.showLoadMoreError();
		}
		activity.refreshList();
	}
}
