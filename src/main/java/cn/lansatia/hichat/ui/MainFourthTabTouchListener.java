package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch event listener when user clicks on the fourth tab
 */
class MainFourthTabTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    /**
     * Constructor
     */
    MainFourthTabTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * When the fourth tab is not activated, switch to it and reset
     * double tap state; when it is activated, a double tap scrolls
     * its content to the top
     */
    @Override
    public boolean onTouch(
            View v,
            MotionEvent event
    ) {
        if (activity.tabButtons[3].isSelected()) {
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

                    // A start of 1000 and end of 1290 gives 290 and scrolls meFragment. An end of
                    // 1300 gives 300 and does not.
                    if ((activity.endTimeMs - activity.startTimeMs) < 300) {
                          activity.meFragment.scrollToTop();
                    }
                }

                // Reset after any second tap, hit or miss. startTimeMs stays until the next first
                // tap.
                if (activity.pageIndex >= 2) {
                    activity.pageIndex = 0;
                }
            }

            // Otherwise we need to switch tabs and reset
            // time tracking variables
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.startTimeMs = 0;
                activity.endTimeMs = 0;
                activity.pageIndex = 0;
                // The timing fields live on the activity and are shared by all tab listeners.
                activity.pendingTab = 3;

                activity.refreshChannelList();
                activity.switchTab();
            }
        }
        // Returning true keeps the ACTION_UP coming after ACTION_DOWN.
        return true;
    }
}
