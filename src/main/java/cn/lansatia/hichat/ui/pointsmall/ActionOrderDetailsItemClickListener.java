/*
 * Passes a tapped list item to the owning order details screen, which shows the QR code for that
 * item's position.
 */
package cn.lansatia.hichat.ui.pointsmall;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class ActionOrderDetailsItemClickListener implements AdapterView.OnItemClickListener {

    final ActionOrderDetailsActivity activity;

    ActionOrderDetailsItemClickListener(ActionOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the adapter position i is used. The row id l is ignored.
        activity.showQrCode(i);
    }
}
