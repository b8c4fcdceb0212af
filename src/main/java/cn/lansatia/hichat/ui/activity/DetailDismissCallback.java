/*
 * Back callback for the detail screen's loading dialog. It dismisses loading and nulls
 * activityDetailRequest, so a later request builds a new handler.
 */
package cn.lansatia.hichat.ui.activity;

import cn.lansatia.hichat.common.util.BackCallback;

class DetailDismissCallback implements BackCallback {

    final ActivityDetailActivity activity;

    DetailDismissCallback(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.dismissLoading();
        activity.activityDetailRequest = null;
    }
}
