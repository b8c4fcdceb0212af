/*
 * Touch listener that closes the ChatActivity red-bag popup when the finger lifts.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class ActionUpBackListener implements View.OnTouchListener {

    final ChatActivity activity;

    ActionUpBackListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                activity.closeRedBagPopup();
                break;
        }
        // Returning true consumes every action, including down and move, so no other handler gets
        // them.
        return true;
    }
}
