/*
 * Shares the topic to WeChat by passing the WECHAT channel key to shareChannel, then closes the
 * more-popup.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class TopicShareWechatClickListener implements View.OnClickListener {

  final TopicActivity activity;

  TopicShareWechatClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.shareChannel(ShareChannel.WECHAT.getKey());
    activity.dismissMorePopup();
  }
}
