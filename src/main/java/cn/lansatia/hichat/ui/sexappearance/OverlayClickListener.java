package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

class OverlayClickListener implements View.OnClickListener {

	final ArticleListActivity activity;

	OverlayClickListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	/**
	 * A tap outside the kind menu collapses it.
	 */
	@Override
	public void onClick(View v) {
		activity.getMenuAnimator().start();
	}
}
