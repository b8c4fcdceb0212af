/*
 * Back callback given to the power-check waiting dialog; it dismisses that dialog and clears the
 * pending power task.
 */
package cn.lansatia.hichat.ui.search;

import cn.lansatia.hichat.common.util.BackCallback;

class DialogDismissListener implements BackCallback {

    final SearchChannelActivity activity;

    DialogDismissListener(SearchChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.dismissPowerDialog();
        activity.pendingPowerTask = null;
    }
}
