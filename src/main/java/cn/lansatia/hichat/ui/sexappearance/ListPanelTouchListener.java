package cn.lansatia.hichat.ui.sexappearance;

import android.view.MotionEvent;
import android.view.View;

class ListPanelTouchListener implements View.OnTouchListener {

	final ArticleCommentsActivity activity;

	ListPanelTouchListener(ArticleCommentsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Touching the list closes the keyboard, the emoji panel and a comment popup; false lets the
	 * list still scroll.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.commentAdapter.dismissPopup();
		activity.hidePanels();
		return false;
	}
}
