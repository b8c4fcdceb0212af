package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;
import android.view.animation.Animation;

class FilterFadeOutListener implements Animation.AnimationListener {

	final ArticleListActivity activity;

	FilterFadeOutListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Hides the menu and shows the chosen kind's page; the bounds check keeps a stale index away
	 * from the pager.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.filterLayout.clearAnimation();
		activity.filterLayout.setVisibility(View.GONE);
		activity.expanded = false;
		if (activity.currentIndex >= 0 && activity.currentIndex < activity.articleKinds.size()) {
			activity.viewPager.setCurrentItem(activity.currentIndex);
		}
	}
}
