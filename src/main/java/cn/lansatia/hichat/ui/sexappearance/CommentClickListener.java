package cn.lansatia.hichat.ui.sexappearance;

import android.content.Intent;
import android.view.View;

class CommentClickListener implements View.OnClickListener {

	final ArticleDetailActivity activity;

	CommentClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the comments with type 0, straight into a new comment; the page's "see more" link
	 * opens them with type 1.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ArticleCommentsActivity.class);
		intent.putExtra("type", 0);
		intent.putExtra("article", activity.article);
		activity.startActivity(intent);
	}
}
