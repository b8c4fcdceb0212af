/*
 * Click handler that dismisses the activity's popup if it is showing. It then starts a refresh on
 * the activity's list view, whether or not a popup was open.
 */
package cn.lansatia.hichat.ui.me;

import android.view.View;

class PopupBackClickListener implements View.OnClickListener {

    final HControlActivity activity;

    PopupBackClickListener(final HControlActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        activity.listView.startRefresh();
    }
}
