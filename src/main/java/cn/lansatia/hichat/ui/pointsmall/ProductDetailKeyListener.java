/*
 * Key listener for the product detail popup that toggles the popup when the back key is pressed.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.KeyEvent;
import android.view.View;

class ProductDetailKeyListener implements android.view.View.OnKeyListener {
    final ProductDetailActivity activity;

    ProductDetailKeyListener(ProductDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent) {
        // Action 0 is KeyEvent.ACTION_DOWN, so the popup toggles once per press and not again on
        // release.
        if (keyevent.getAction() == 0 && i == KeyEvent.KEYCODE_BACK) {
            activity.toggleAttributePopup();
        }
        // Returning false leaves the key event unconsumed, so other handlers still receive it.
        return false;
    }
}
