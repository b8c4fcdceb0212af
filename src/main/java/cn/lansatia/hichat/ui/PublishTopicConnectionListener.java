/*
 * Runs on back while a publish may be running. It stops the publish task unless its state equals
 * the CONNECTAPP value, then drops the reference and closes the loading dialog.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.constants.ConnectAction;
import cn.lansatia.hichat.common.util.BackCallback;

class PublishTopicConnectionListener implements BackCallback {

    private final PublishTopicActivity activity;

    PublishTopicConnectionListener(PublishTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        // When publishService is null or its state equals CONNECTAPP, nothing happens and the
        // loading dialog stays up.
        if (this.activity.publishService != null
                && this.activity.publishService.getState() != ConnectAction.CONNECTAPP.getValue()) {
            // The state is set on the task object before the field is nulled, because afterwards
            // the activity holds no reference to it.
            this.activity.publishService.setState(ConnectAction.DISCONNECTBYUSER.getValue());
            this.activity.publishService = null;

            this.activity.dismissLoadingDialog();
        }
    }
}
