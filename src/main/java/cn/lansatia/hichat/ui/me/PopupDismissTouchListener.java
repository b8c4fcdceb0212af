/*
 * Touch handler that dismisses the activity's popup window if it is showing.
 */
package cn.lansatia.hichat.ui.me;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {

    final HControlActivity activity;

    PopupDismissTouchListener(final HControlActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        // Returning false leaves the touch unconsumed, so the view's normal handling still runs.
        return false;
    }

}
