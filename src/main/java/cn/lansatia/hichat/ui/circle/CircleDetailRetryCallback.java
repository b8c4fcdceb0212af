/*
 * Back callback that only dismisses CircleDetailActivity's loading dialog and leaves taskHandler
 * as it is, unlike CircleDetailClearCallback.
 */
package cn.lansatia.hichat.ui.circle;

import cn.lansatia.hichat.common.util.BackCallback;

class CircleDetailRetryCallback implements BackCallback {
    final CircleDetailActivity hostActivity;

    CircleDetailRetryCallback(CircleDetailActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onBack() {
        this.hostActivity.dismissLoadingDialog();
    }
}
