/*
 * Back callback for CircleDetailActivity's loading dialog. It dismisses the dialog and drops the
 * host's taskHandler.
 */
package cn.lansatia.hichat.ui.circle;

import cn.lansatia.hichat.common.util.BackCallback;

class CircleDetailClearCallback implements BackCallback {
    final CircleDetailActivity hostActivity;

    CircleDetailClearCallback(CircleDetailActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onBack() {
        this.hostActivity.dismissLoadingDialog();
        // Clearing taskHandler is what sets this apart from CircleDetailRetryCallback, which only
        // dismisses the dialog.
        this.hostActivity.taskHandler = null;
    }
}
