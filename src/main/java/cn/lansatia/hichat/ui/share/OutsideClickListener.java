/*
 * Closes the share popup when its full-screen root view is tapped, using the same guarded dismiss.
 */
package cn.lansatia.hichat.ui.share;

import android.view.View;

class OutsideClickListener implements View.OnClickListener {
	
	final SharePopupWindow popup;
	
	OutsideClickListener(SharePopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismissIfShowing();
	}

}
