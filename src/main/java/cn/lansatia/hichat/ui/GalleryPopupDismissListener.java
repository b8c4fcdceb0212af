package cn.lansatia.hichat.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Listener for popup dismiss events in gallery activity
 */
class GalleryPopupDismissListener implements PopupWindow.OnDismissListener {

    final GalleryActivity activity;

    /**
     * Constructor
     */
    GalleryPopupDismissListener(GalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * After popup is dismissed, reset activity window's transparency
     * to 100%
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        params.alpha = 1f;
        // Changes to the attributes only apply through setAttributes. This undoes the 0.3 dimming
        // set when the folder popup opens.
        activity.getWindow().setAttributes(params);
    }
}
