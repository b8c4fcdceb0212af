/*
 * Touch handler that returns true for every event, so touches on its view are consumed and go no
 * further; the ACTION_UP case takes no action.
 */
package cn.lansatia.hichat.ui.me;

import android.view.MotionEvent;
import android.view.View;

class MyWalletTouchConsumeListener implements View.OnTouchListener {
	final MyWalletActivity activity;

	MyWalletTouchConsumeListener(final MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			break;
		}
		return true;
	}

}
