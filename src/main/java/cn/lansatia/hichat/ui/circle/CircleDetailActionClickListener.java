/*
 * Opens channel search on CircleDetailActivity when its view is clicked, the same as
 * CircleDetailClickListener.
 */
package cn.lansatia.hichat.ui.circle;

import android.view.View;

class CircleDetailActionClickListener implements View.OnClickListener {
    final CircleDetailActivity hostActivity;

    CircleDetailActionClickListener(CircleDetailActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(View v) {
        this.hostActivity.openChannelSearch();
    }
}
