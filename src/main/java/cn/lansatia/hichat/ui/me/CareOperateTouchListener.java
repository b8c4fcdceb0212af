/*
 * Hides the soft keyboard on any touch of the view it is attached to. It returns false, so the
 * touch still reaches the view's normal handling.
 */
package cn.lansatia.hichat.ui.me;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class CareOperateTouchListener implements OnTouchListener {
	final UserinfoCareOperateActivity activity;

	CareOperateTouchListener(UserinfoCareOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideSoftInput();
		return false;
	}
}
