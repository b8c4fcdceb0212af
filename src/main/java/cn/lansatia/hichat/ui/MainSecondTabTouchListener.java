package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch event listener when user clicks on the second tab
 */
class MainSecondTabTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    /**
     * Constructor
     */
    MainSecondTabTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * When the second tab is not activated, switch to it and reset
     * double tap state
     */
    @Override
    public boolean onTouch(View v, MotionEvent event){
        // There is no double-tap handling here. Touches on the selected tab are consumed and
        // ignored.
        if (!activity.tabButtons[1].isSelected()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.startTimeMs = 0;
                activity.endTimeMs = 0;
                activity.pendingTab = 1;

                // The channel list is refreshed before switching to this tab.
                activity.refreshChannelList();
                activity.switchTab();
            }
        }
        return true;
    }
}
