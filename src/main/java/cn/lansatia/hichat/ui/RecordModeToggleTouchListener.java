/*
 * Touch listener that, while an image preview is shown, consumes a finger lift and hides the
 * preview. Every other event returns false, so the view's normal touch handling goes on.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class RecordModeToggleTouchListener implements View.OnTouchListener {

    final ChatActivity activity;

    RecordModeToggleTouchListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (activity.imagePreviewShown && (motionEvent.getAction() == MotionEvent.ACTION_UP)) {
            activity.hideImagePreview();
            return true;
        }
        return false;
    }
}
