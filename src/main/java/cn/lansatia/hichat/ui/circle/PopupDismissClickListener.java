/*
 * Closes the host's power popup and clears both popup and taskHandler, the same teardown
 * CreateChannelClickListener does, without opening anything.
 */
package cn.lansatia.hichat.ui.circle;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final CircleDetailActivity hostActivity;

    PopupDismissClickListener(CircleDetailActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(View v) {
        this.hostActivity.powerPopup.dismiss();
        this.hostActivity.taskHandler = null;
        this.hostActivity.powerPopup = null;
    }
}
