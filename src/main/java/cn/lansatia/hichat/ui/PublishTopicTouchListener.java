/*
 * Opens the keyboard on contentInput when a touch is a tap rather than a drag.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class PublishTopicTouchListener implements View.OnTouchListener {

    private final PublishTopicActivity activity;

    private float startX;
    private float startY;

    PublishTopicTouchListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The down position is stored in raw screen coordinates so that the up event can be
        // compared with it.
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            this.startX = event.getRawX();
            this.startY = event.getRawY();
        }

        // when dealing with finger moving, don't trigger the onTouch action
        // thereby allow the EditText to set focus
        if (1 == event.getAction()) {
            // Action 1 is ACTION_UP. A tap needs less than 5 pixels of movement on both axes, so
            // down at (100, 200) and up at (103, 204) opens the keyboard, while up at (100, 210)
            // does not.
            if (Math.abs(event.getRawY() - this.startY) < 5 && Math.abs(event.getRawX() - this.startX) < 5) {
                activity.showKeyboard(activity.contentInput);
            }
        }

        // Returning false leaves the event unconsumed, so the touched view still receives it.
        return false;
    }
}
