/*
 * Shares the topic to QQ by passing the QQ channel key to shareChannel, then closes the
 * more-popup.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class TopicShareQqClickListener implements View.OnClickListener {

  final TopicActivity activity;

  TopicShareQqClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.shareChannel(ShareChannel.QQ.getKey());
    activity.dismissMorePopup();
  }
}
