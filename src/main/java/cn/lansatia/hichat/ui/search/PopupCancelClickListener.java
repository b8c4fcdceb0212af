/*
 * Close-icon handler for the channel-power popup; it dismisses the popup and nulls it and the
 * pending task, so no popup is marked as open.
 */
package cn.lansatia.hichat.ui.search;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {

    final SearchChannelActivity activity;

    PopupCancelClickListener(SearchChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.powerPopup.dismiss();
        activity.pendingPowerTask = null;
        activity.powerPopup = null;
    }
}
