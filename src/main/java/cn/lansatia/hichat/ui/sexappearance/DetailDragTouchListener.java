/*
 * Turns vertical drags into scroll steps for the detail page and keeps the last raw Y in the
 * activity's touchY.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.MotionEvent;
import android.view.View;

class DetailDragTouchListener implements View.OnTouchListener {

    final SexAppearanceDetailActivity activity;

    DetailDragTouchListener(final SexAppearanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // -1 marks that no drag is in progress
        if (this.activity.touchY == -1.0F) {
            // Seeds the start point when the first event seen is not a down, for example a move.
            this.activity.touchY = event.getRawY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.touchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float f = event.getRawY() - this.activity.touchY;
                // Dragging down gives a positive delta, so it is flipped and damped: 90 px down
                // becomes a scroll of -50.
                this.activity.handleScroll(-(int) (f / 1.8F));
                this.activity.touchY = event.getRawY();
                break;
            default:
                f = event.getRawY() - this.activity.touchY;
                this.activity.handleScroll(-(int) (f / 1.8F));
                // Up, cancel and every other action apply the last delta, then reset touchY to -1
                // for the next gesture.
                this.activity.touchY = -1.0F;
        }
        return false;
    }

}
