/*
 * Touch listener that returns true for every event, so the view it is set on takes all its
 * touches; the empty switch handles no action.
 */
package cn.lansatia.hichat.ui.circle;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final CircleDetailActivity hostActivity;

    ConsumeTouchListener(CircleDetailActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

        }
        return true;
    }
}
