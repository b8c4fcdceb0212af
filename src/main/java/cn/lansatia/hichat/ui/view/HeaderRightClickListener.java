/*
 * Right-button handler that runs HeaderLayout's right callback if set, the same one the right-icon
 * handler uses.
 */
package cn.lansatia.hichat.ui.view;

import android.view.View;

class HeaderRightClickListener implements View.OnClickListener {
	final HeaderLayout headerLayout;

	HeaderRightClickListener(HeaderLayout headerlayout) {
		this.headerLayout = headerlayout;
	}

	public void onClick(View v) {
		if (headerLayout.rightClickCallback != null) {
			headerLayout.rightClickCallback.onClick();
		}
	}
}
