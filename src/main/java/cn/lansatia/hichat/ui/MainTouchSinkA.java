package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that consumes all touch events
 */
class MainTouchSinkA implements View.OnTouchListener {

    final MainActivity activity;

    /**
     * Constructor
     */
    MainTouchSinkA(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Consume every touch event
     */
    @Override
    public boolean onTouch(View v, MotionEvent event){
        // Returning true consumes every event, so the view's own touch and click handling never
        // runs.
        return true;
    }
}
