/*
 * Touch interceptor for BasePopupWindow that dismisses the popup on an ACTION_OUTSIDE event and
 * consumes it; every other event returns false so the popup handles it normally.
 */
package cn.lansatia.hichat.ui.gallery;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener
        implements View.OnTouchListener {
    final BasePopupWindow popup;

    DismissOnTouchListener(BasePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        boolean handled;
        if (e.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.popup.dismiss();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
