package cn.lansatia.hichat.ui.channel;

import cn.lansatia.hichat.common.util.BackCallback;

class DetailDismissListener implements BackCallback {
    final ChannelDetailActivity activity;

    DetailDismissListener(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * On back, dismissLoadingDialog runs first and channelPresenter is then set to null.
     */
    @Override
    public void onBack() {
        activity.dismissLoadingDialog();
        activity.channelPresenter = null;
    }
}
