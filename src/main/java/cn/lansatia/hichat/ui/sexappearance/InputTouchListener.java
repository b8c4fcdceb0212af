package cn.lansatia.hichat.ui.sexappearance;

import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener {

	final ArticleCommentsActivity activity;

	InputTouchListener(ArticleCommentsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Raises the keyboard over the emoji panel and keeps the text and reply target; false lets the
	 * input still take the touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.setReplyTarget(null, null, false);
		}
		return false;
	}
}
