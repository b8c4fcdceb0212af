/*
 * Touch listener that closes the host's power popup when a touch lifts, and takes every touch by
 * returning true.
 */
package cn.lansatia.hichat.ui.circle;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final CircleDetailActivity hostActivity;

    PopupTouchListener(CircleDetailActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 1 is MotionEvent.ACTION_UP. Down and move events do nothing here but are still
            // taken.
            case 1:
                this.hostActivity.powerPopup.dismiss();
                this.hostActivity.taskHandler = null;
                this.hostActivity.powerPopup = null;
                break;
        }
        return true;
    }
}
