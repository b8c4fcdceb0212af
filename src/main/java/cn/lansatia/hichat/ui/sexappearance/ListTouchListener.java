package cn.lansatia.hichat.ui.sexappearance;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {

	final ArticleCommentsActivity activity;

	ListTouchListener(ArticleCommentsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Touching the list closes a comment popup; false lets the list still scroll.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.commentAdapter.dismissPopup();
		return false;
	}
}
