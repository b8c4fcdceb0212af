/*
 * Right-icon handler that runs HeaderLayout's right callback if set, exactly like the right-button
 * handler.
 */
package cn.lansatia.hichat.ui.view;

import android.view.View;

class HeaderRightIconClickListener implements View.OnClickListener {
	final HeaderLayout headerLayout;

	HeaderRightIconClickListener(HeaderLayout headerlayout) {
		this.headerLayout = headerlayout;
	}

	public void onClick(View v) {
		if (headerLayout.rightClickCallback != null) {
			headerLayout.rightClickCallback.onClick();
		}
	}
	
}
