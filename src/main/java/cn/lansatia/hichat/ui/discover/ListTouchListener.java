/*
 * Makes every touch on the topic list first ask the adapter to dismiss its popups, returning false
 * so scrolling and clicks still proceed.
 */
package cn.lansatia.hichat.ui.discover;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
    final DiscoverNearbyActivity activity;

    ListTouchListener(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.adapter.dismissAllPopups();
        return false;
    }
}
