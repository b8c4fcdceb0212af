package cn.lansatia.hichat.ui.sexappearance;

import android.widget.LinearLayout;

class ShowInputRunnable implements Runnable {

	final ArticleCommentsActivity activity;

	ShowInputRunnable(ArticleCommentsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Once the panels are gone, the content takes the space the keyboard leaves: width -1
	 * (MATCH_PARENT), height 0 and weight 1.
	 */
	@Override
	public void run() {
		activity.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
	}
}
