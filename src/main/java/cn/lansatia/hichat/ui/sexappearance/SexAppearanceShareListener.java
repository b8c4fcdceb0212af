/*
 * Click handler for a detail screen's share control. It shares through the channel keyed by
 * ShareChannel.WECHATMOMENTS, then calls toggleSharePopup on the same activity.
 */
package cn.lansatia.hichat.ui.sexappearance;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class SexAppearanceShareListener implements View.OnClickListener {

    final SexAppearanceDetailActivity detailActivity;

    SexAppearanceShareListener(SexAppearanceDetailActivity sexAppearanceDetailActivity) {
        detailActivity = sexAppearanceDetailActivity;
    }

    @Override
    public void onClick(View v) {
        detailActivity.share(ShareChannel.WECHATMOMENTS.getKey());
        detailActivity.toggleSharePopup();
    }

}
