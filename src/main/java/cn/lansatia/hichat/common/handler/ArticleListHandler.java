package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ApiResultCode;
import cn.lansatia.hichat.common.entity.ArticleKind;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.sexappearance.ArticleListActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Handler for ArticleListActivity. Code 1 carries the article kinds and code 2 reports that the
 * device is offline; either way the screen then shows its content or its empty view.
 */
public class ArticleListHandler extends Handler {

	private WeakReference<ArticleListActivity> activityRef;

	public ArticleListHandler(ArticleListActivity activity) {
		this.activityRef = new WeakReference<ArticleListActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ArticleListActivity activity = activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Bundle bundle = msg.getData();
		if (msg.what == 1) {
			if (bundle.getInt("resultType") == ApiResultCode.Success.getCode()) {
				// A kind list travels only when the server returned at least one kind.
				List<ArticleKind> kinds = (List<ArticleKind>) TempDataBundle.getTemporary(bundle, "articleKinds");
				if (kinds != null) {
					activity.setKinds(kinds);
				}
			} else {
				ResponseStateUtil.handleResultDialog(bundle, activity);
			}
		}
		activity.updateEmptyState();
	}
}
