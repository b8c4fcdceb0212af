/*
 * Extra-text handler that runs HeaderLayout's extra callback if set; it behaves exactly like the
 * extra and extra-icon handlers.
 */
package cn.lansatia.hichat.ui.view;

import android.view.View;

class HeaderExtraTextClickListener implements View.OnClickListener {
    final HeaderLayout headerLayout;

    HeaderExtraTextClickListener(HeaderLayout headerlayout) {
        this.headerLayout =headerlayout;
    }

    public void onClick(View v) {
        if (headerLayout.extraClickCallback != null) {
            headerLayout.extraClickCallback.onClick();
        }
    }
}
