/*
 * Turns the comment list's pull callbacks into ArticleCommentTask runs on the thread pool, with
 * results going to the activity's inputHandler. Each run passes the current user's id through
 * ParseUtil.parseLongOrNull and the article's id. A refresh passes no cursor and true. A page load
 * passes the last comment's id and false. Both end callbacks do nothing.
 */
package cn.lansatia.hichat.ui.sexappearance;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.task.ArticleCommentTask;
import cn.lansatia.hichat.common.util.ParseUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class CommentsListListener implements PullCallback {

	final ArticleCommentsActivity activity;

	CommentsListListener(ArticleCommentsActivity activity) {
		this.activity = activity;
	}

	/**
	 * A refresh lists from the newest comment.
	 */
	@Override
	public void onRefreshStart() {
		ThreadPool.execute(new ArticleCommentTask(activity.inputHandler,
				ParseUtil.parseLongOrNull(HiApplcation.getInstance().getCurrentUser().getId()),
				activity.article.getId(), null, true, 0));
	}

	@Override
	public void onRefreshEnd() {
	}

	/**
	 * The next page starts after the last comment shown; an empty list sends no cursor.
	 */
	@Override
	public void onLoadStart() {
		Long lastId = activity.comments.size() > 0 ? activity.comments.get(activity.comments.size() - 1).getId() : null;
		// false marks a page load where a refresh sends true. The last argument is 0 in both.
		ThreadPool.execute(new ArticleCommentTask(activity.inputHandler,
				ParseUtil.parseLongOrNull(HiApplcation.getInstance().getCurrentUser().getId()),
				activity.article.getId(), lastId, false, 0));
	}

	@Override
	public void onLoadEnd() {
	}
}
