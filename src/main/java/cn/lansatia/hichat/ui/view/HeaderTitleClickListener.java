/*
 * Title click handler that runs HeaderLayout's left callback if set, so a tap on the title acts
 * like the back button.
 */
package cn.lansatia.hichat.ui.view;

import android.view.View;

class HeaderTitleClickListener implements View.OnClickListener {
    final HeaderLayout headerLayout;

    HeaderTitleClickListener(HeaderLayout headerlayout) {
        this.headerLayout = headerlayout;
    }

    public void onClick(View v) {
        if (headerLayout.leftClickCallback != null) {
            headerLayout.leftClickCallback.onClick();
        }
    }
}
