/*
 * Header back-button callback that closes the point order details screen by calling the activity's
 * finishWithResult with true.
 */
package cn.lansatia.hichat.ui.pointsmall;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class PointOrderDetailsListener implements HeaderLeftClickCallback {
    final PointOrderDetailsActivity activity;

    PointOrderDetailsListener(PointOrderDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finishWithResult(true);
    }

}
