/*
 * Opens or closes the filter popup through togglePopup when its button is pressed.
 */
package cn.lansatia.hichat.ui.discover;

import android.view.View;

class PopupToggleClickListener implements View.OnClickListener {
    final DiscoverNearbyActivity activity;

    PopupToggleClickListener(DiscoverNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePopup();
    }
}
