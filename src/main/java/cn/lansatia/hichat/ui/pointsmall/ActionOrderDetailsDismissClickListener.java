/*
 * Closes the QR code popup of the owning order details screen on a click, and does nothing when
 * that popup is not showing.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

class ActionOrderDetailsDismissClickListener implements View.OnClickListener {

    final ActionOrderDetailsActivity activity;

    ActionOrderDetailsDismissClickListener(ActionOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.qrPopup.isShowing())
            activity.qrPopup.dismiss();
    }
}
