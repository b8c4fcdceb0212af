/*
 * Touch handler for MyWalletActivity that consumes every event; when the finger lifts (ACTION_UP)
 * it dismisses the activity's popup window and clears the popupWindow field.
 */
package cn.lansatia.hichat.ui.me;

import android.view.MotionEvent;
import android.view.View;

class MyWalletTouchDismissListener implements View.OnTouchListener {
	final MyWalletActivity activity;

	MyWalletTouchDismissListener(final MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
			break;
		}
		return true;
	}
}
