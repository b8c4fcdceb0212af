/*
 * Forwards every touch on the attached view to the activity's ViewPager and reports whether the
 * pager consumed it.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.MotionEvent;
import android.view.View;

class ActionOrderDetailsTouchListener implements View.OnTouchListener {

    final ActionOrderDetailsActivity activity;

    ActionOrderDetailsTouchListener(ActionOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the pager's result lets other handlers still get the event when the pager does
        // not consume it.
        return activity.viewPager.dispatchTouchEvent(event);
    }
}
