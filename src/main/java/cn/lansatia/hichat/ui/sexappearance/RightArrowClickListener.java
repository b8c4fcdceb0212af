package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

class RightArrowClickListener implements View.OnClickListener {

	final ArticleListActivity activity;

	RightArrowClickListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the menu of all kinds, rebuilt at full height; when it is open, collapses it.
	 */
	@Override
	public void onClick(View v) {
		if (!activity.expanded) {
			activity.resetMenuLayout();
			activity.rebuildTabMenu();
			activity.filterLayout.setVisibility(View.VISIBLE);
			activity.expanded = true;
		} else {
			activity.getMenuAnimator().start();
		}
	}
}
