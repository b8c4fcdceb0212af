/*
 * Back-button handler that runs HeaderLayout's left callback if set; the title handler uses the
 * same callback.
 */
package cn.lansatia.hichat.ui.view;

import android.view.View;

class HeaderBackClickListener implements View.OnClickListener {
	
	final HeaderLayout headerLayout;
	
	HeaderBackClickListener(HeaderLayout headerlayout) {
		this.headerLayout = headerlayout;
	}

	public void onClick(View v) {
		if (headerLayout.leftClickCallback != null) {
			headerLayout.leftClickCallback.onClick();
		}
	}

}
