/*
 * Receives what ArticleDetailTask posts and applies it to the article screen on the handler's
 * thread. It holds the activity weakly, so a queued message cannot keep the screen alive. Messages
 * arriving after the activity is collected or finishing are dropped.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Article;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.sexappearance.ArticleDetailActivity;

import java.lang.ref.WeakReference;

/**
 * Handler for ArticleDetailActivity. Code 1 carries the loaded article and code 2 the follow
 * result.
 */
public class ArticleDetailHandler extends Handler {

	private WeakReference<ArticleDetailActivity> activityRef;

	public ArticleDetailHandler(ArticleDetailActivity activity) {
		this.activityRef = new WeakReference<ArticleDetailActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ArticleDetailActivity activity = activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 1:
			activity.k();
			Article article = (Article) bundle.getSerializable("article");
			// A null article covers both a failed request and a reply that did not parse. The
			// result dialog gets the first chance, and the generic unknown-error toast appears
			// only when that returns false.
			if (article != null) {
				activity.setArticle(article);
			} else if (!ResponseStateUtil.handleResultDialog(bundle, activity)) {
				ToastUtil.INSTANCE.showToastRes(R.string.unknown_error);
			}
			break;
		case 2:
			// A missing key defaults to false, so a reply without the flag is applied as not
			// followed.
			activity.setFollowed(bundle.getBoolean("success", false));
			break;
		}
	}
}
