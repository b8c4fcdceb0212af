/*
 * Shares the topic to WeChat Moments by passing the WECHATMOMENTS channel key to shareChannel,
 * then closes the more-popup.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class TopicShareWechatMomentsClickListener implements View.OnClickListener {

  final TopicActivity activity;

  TopicShareWechatMomentsClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.shareChannel(ShareChannel.WECHATMOMENTS.getKey());
    activity.dismissMorePopup();
  }
}
