package cn.lansatia.hichat.ui.sexappearance;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

	final ArticleDetailActivity activity;

	PopupTouchListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * A tap outside the share panel slides the popup out; every touch is consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.hideSharePopup();
		}
		return true;
	}
}
