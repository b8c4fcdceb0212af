/*
 * Opens channel search on CircleDetailActivity when its view is clicked, the same as
 * CircleDetailActionClickListener.
 */
package cn.lansatia.hichat.ui.circle;

import android.view.View;

class CircleDetailClickListener implements View.OnClickListener {
    final CircleDetailActivity hostActivity;

    CircleDetailClickListener(CircleDetailActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(View v) {
        this.hostActivity.openChannelSearch();

    }
}
