/*
 * Shares the topic to Weibo by passing the SINAWEIBO channel key to shareChannel, then closes the
 * more-popup.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class TopicShareWeiboClickListener implements View.OnClickListener {

  final TopicActivity activity;

  TopicShareWeiboClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.shareChannel(ShareChannel.SINAWEIBO.getKey());
    activity.dismissMorePopup();
  }
}
