/*
 * When a touch ends, toggles the share popup; every event is consumed.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements View.OnTouchListener {

    final SexAppearanceDetailActivity activity;

    DetailTouchListener(final SexAppearanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.activity.toggleSharePopup();
        }
        // Returning true keeps the rest of the gesture coming so that ACTION_UP arrives, and stops
        // the view's own touch handling from running.
        return true;
    }
}
