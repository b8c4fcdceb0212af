/*
 * Back-key callback for the create-channel loading dialog: it hides the progress dialog and drops
 * createPresenter, so the next submit builds a new ChannelCreateHandler.
 */
package cn.lansatia.hichat.ui.channel;

import cn.lansatia.hichat.common.util.BackCallback;

class CreateDismissListener implements BackCallback {
    final SubmitChannelListener owner;

    CreateDismissListener(SubmitChannelListener owner) {
        this.owner = owner;
    }

    @Override
    public void onBack() {
        owner.activity.dismissProgress();
        owner.activity.createPresenter = null;
    }
}
