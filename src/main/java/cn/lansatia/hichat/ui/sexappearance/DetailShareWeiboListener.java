/*
 * Shares the detail page using the Sina Weibo channel key, then toggles the share popup right
 * after starting the share.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class DetailShareWeiboListener implements View.OnClickListener {

    final SexAppearanceDetailActivity activity;

    DetailShareWeiboListener(final SexAppearanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.share(ShareChannel.SINAWEIBO.getKey());
        this.activity.toggleSharePopup();
    }

}
