package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch event listener when user clicks on the first tab
 */
class MainFirstTabTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    /**
     * Constructor
     */
    MainFirstTabTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * When the first tab is not activated, switch to it and reset
     * double tap state
     *
     * When tab is activated, a double tap refreshes the channel list
     * and scrolls it to the top
     */
    @Override
    public boolean onTouch(View v, MotionEvent event){
        if (activity.tabButtons[0].isSelected()) {
            // Detect a double tap on the tab
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A first tap older than 300 ms is dropped, so this tap starts a new pair.
                if (activity.startTimeMs != 0
                        && System.currentTimeMillis() - activity.startTimeMs > 300) {
                    activity.pageIndex = 0;
                }

                activity.pageIndex++;

                // On the first tap, set
                // start time
                if (activity.pageIndex == 1) {
                    activity.startTimeMs = System.currentTimeMillis();
                      // On the second tap, set end time
                      // and check whether it was a
                      // double tap
                } else if (activity.pageIndex == 2) {
                    activity.endTimeMs = System.currentTimeMillis();

                    // Taps at 1000 and 1250 ms give 250 ms, which is a double tap. At exactly 300
                    // ms the pair neither resets nor counts.
                    if ((activity.endTimeMs - activity.startTimeMs) < 300) {
                        activity.refreshChannelList();
                        activity.channelFragment.scrollToTop();
                    }
                }

                if (activity.pageIndex >= 2) {
                    activity.pageIndex = 0;
                }
            }

            // When current tab is not selected, switch to it
        } else {
            // Only ACTION_UP switches tabs; down and move events are still consumed.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.startTimeMs = 0;
                activity.endTimeMs = 0;
                activity.pageIndex = 0;
                activity.pendingTab = 0;

                activity.switchTab();
            }
        }
        // Returning true for every action keeps the ACTION_UP of the gesture coming.
        return true;
    }
}
