/*
 * Closes the share popup when a touch on its view is released, by toggling it on ACTION_UP only.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.MotionEvent;
import android.view.View;

/**
 * 关闭分享弹层的监听的touch事件
 */
class ProductDetailTouchListener2 implements View.OnTouchListener {

    final ProductDetailActivity activity;

    ProductDetailTouchListener2(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                activity.toggleBottomPopup();
                break;
            default:
        }
        // Returning true for every action consumes the whole gesture, including the ACTION_DOWN
        // that the view needs in order to receive the later ACTION_UP.
        return true;
    }
}
