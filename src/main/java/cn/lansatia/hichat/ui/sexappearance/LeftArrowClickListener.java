package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

class LeftArrowClickListener implements View.OnClickListener {

	final ArticleListActivity activity;

	LeftArrowClickListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Moves to the previous kind; on the first one nothing happens.
	 */
	@Override
	public void onClick(View v) {
		int current = activity.viewPager.getCurrentItem();
		if (current > 0) {
			activity.viewPager.setCurrentItem(current - 1);
		}
	}
}
