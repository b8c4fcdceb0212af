/*
 * Shares the detail page using the QQ channel key, then toggles the share popup. The share call
 * runs first.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class DetailShareQqListener implements View.OnClickListener {
    final SexAppearanceDetailActivity activity;

    DetailShareQqListener(final SexAppearanceDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.share(ShareChannel.QQ.getKey());
        this.activity.toggleSharePopup();
    }

}
