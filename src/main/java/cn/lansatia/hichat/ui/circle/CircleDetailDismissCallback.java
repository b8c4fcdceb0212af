package cn.lansatia.hichat.ui.circle;

import cn.lansatia.hichat.common.util.BackCallback;

/**
 * The dialog's back action is routed to the host's dismissLoadingDialog.
 */
class CircleDetailDismissCallback implements BackCallback {

    final CircleDetailActivity hostActivity;

    CircleDetailDismissCallback(CircleDetailActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onBack() {
        this.hostActivity.dismissLoadingDialog();
    }
}
