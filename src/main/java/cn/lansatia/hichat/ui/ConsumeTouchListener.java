/*
 * Touch listener that consumes every event on its view by always returning true. No action,
 * ACTION_UP included, triggers any work.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final ChatActivity activity;

    ConsumeTouchListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }
}
