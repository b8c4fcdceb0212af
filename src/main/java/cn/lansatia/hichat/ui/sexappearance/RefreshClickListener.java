package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.task.ArticleKindTask;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.UserIdUtils;

class RefreshClickListener implements View.OnClickListener {

	final ArticleListActivity activity;

	RefreshClickListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Retries loading the kinds from the empty view; the result returns through the presenter.
	 */
	@Override
	public void onClick(View v) {
		activity.showLoading();
		ThreadPool.execute(new ArticleKindTask(activity.presenter,
				UserIdUtils.toLong(HiApplcation.getInstance().getCurrentUser().getId())));
	}
}
