/*
 * Header back-button callback that closes the action order details screen by calling the
 * activity's finishWithResult with true.
 */
package cn.lansatia.hichat.ui.pointsmall;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class ActionOrderDetailsListener implements HeaderLeftClickCallback {
    final ActionOrderDetailsActivity activity;

    ActionOrderDetailsListener(ActionOrderDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finishWithResult(true);
    }
}
