/*
 * Extra-button handler that runs HeaderLayout's extra callback if set, the same one used by the
 * icon and text variants.
 */
package cn.lansatia.hichat.ui.view;

import android.view.View;

class HeaderExtraClickListener implements View.OnClickListener {
	final HeaderLayout headerLayout;

	HeaderExtraClickListener(HeaderLayout headerlayout) {
		this.headerLayout = headerlayout;
	}

	public void onClick(View v) {
		if (headerLayout.extraClickCallback != null) {
			headerLayout.extraClickCallback.onClick();
		}
	}
}
