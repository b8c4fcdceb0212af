/*
 * Touch listener on the popup's full-screen root view: releasing a touch there, outside the
 * content panel that consumes its own touches, closes the popup and clears its references.
 */
package cn.lansatia.hichat.ui.search;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchDismissListener implements View.OnTouchListener {

    final SearchChannelActivity activity;

    PopupTouchDismissListener(SearchChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                activity.powerPopup.dismiss();
                activity.pendingPowerTask = null;
                activity.powerPopup = null;
                break;
        }
        return true;
    }
}
