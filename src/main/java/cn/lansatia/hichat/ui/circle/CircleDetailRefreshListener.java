/*
 * Connects pull gestures on CircleDetailActivity's channel list to its loadData. The host's
 * firstPage flag is set before each call to say whether to start over or go on. A refresh also
 * switches auto-load back on, and reaching the end shows a toast.
 */
package cn.lansatia.hichat.ui.circle;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class CircleDetailRefreshListener implements PullCallback {
    final CircleDetailActivity hostActivity;

    CircleDetailRefreshListener(CircleDetailActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onLoadStart() {
        // The flag is set before loadData runs so that this call sees a later page being asked
        // for.
        this.hostActivity.firstPage = false;
        this.hostActivity.loadData();
    }

    @Override
    public void onRefreshStart() {
        // Paired with the next line: a refresh restarts from the first page and re-enables
        // auto-load with threshold 3.
        this.hostActivity.firstPage = true;
        this.hostActivity.channelList.setAutoLoad(true, 3);
        this.hostActivity.loadData();
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onLoadEnd() {
        ToastUtil.INSTANCE.showToast(this.hostActivity.getString(R.string.circle_detail_load_end));
    }
}
