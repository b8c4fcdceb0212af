/*
 * Closes the share popup when its cancel button is tapped; the guarded dismiss makes extra taps
 * harmless.
 */
package cn.lansatia.hichat.ui.share;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final SharePopupWindow popup;
	
	CancelClickListener(SharePopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismissIfShowing();
	}

}
