/*
 * Any touch on the popup's root view toggles the popup, which closes it while shown; returning
 * false lets the event continue.
 */
package cn.lansatia.hichat.ui.discover;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final DiscoverNearbyActivity activity;

    PopupTouchListener(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.togglePopup();
        return false;
    }
}
