/*
 * Touch listener for the content panel of the channel-power popup; it consumes every touch, so
 * taps inside the panel never reach the outer view's dismiss handler.
 */
package cn.lansatia.hichat.ui.search;

import android.view.MotionEvent;
import android.view.View;

class PopupConsumeTouchListener implements View.OnTouchListener {

    final SearchChannelActivity activity;

    PopupConsumeTouchListener(SearchChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        }
        return true;
    }
}
