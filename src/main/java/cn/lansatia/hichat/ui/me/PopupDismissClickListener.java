/*
 * Click handler that only dismisses the activity's popup window, and only when the popup exists
 * and is showing.
 */
package cn.lansatia.hichat.ui.me;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

    final HControlActivity activity;

    PopupDismissClickListener(final HControlActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
    }

}
