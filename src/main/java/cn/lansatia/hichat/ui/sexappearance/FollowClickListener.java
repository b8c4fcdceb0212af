package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.task.ArticleDetailTask;
import cn.lansatia.hichat.common.task.ArticleDetailTaskType;
import cn.lansatia.hichat.common.util.ThreadPool;

class FollowClickListener implements View.OnClickListener {

	final ArticleDetailActivity activity;

	FollowClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Starts the icon animation and the follow request. The icon stays disabled until setFollowed
	 * reports a failure, so a second tap sends nothing.
	 */
	@Override
	public void onClick(View v) {
		if (activity.followIcon.isEnabled() && (activity.article.getFollow() == null || !activity.article.getFollow())) {
			if (activity.followAnimator == null) {
				activity.followAnimator = new FollowAnimator(activity);
			}
			activity.followIcon.setEnabled(false);
			activity.followAnimator.start();
			ThreadPool.execute(new ArticleDetailTask(activity.presenter, HiApplcation.getInstance().getCurrentUser().getId(),
					activity.article.getId(), ArticleDetailTaskType.FOLLOW_ARTICLE));
		}
	}
}
