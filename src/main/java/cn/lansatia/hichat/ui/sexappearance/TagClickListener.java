package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

class TagClickListener implements View.OnClickListener {

	final ArticleListActivity activity;

	TagClickListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	/**
	 * The tag holds the kind's index. Tapping the selected kind still collapses the menu; the page
	 * changes once the menu is gone.
	 */
	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if (activity.currentIndex != index) {
			activity.tabViews.get(activity.currentIndex).setSelected(false);
			activity.currentIndex = index;
			v.setSelected(true);
		}
		activity.getMenuAnimator().start();
	}
}
