/*
 * Shares the topic to Qzone by passing the QZONE channel key to shareChannel, then closes the
 * more-popup.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.constants.ShareChannel;

class TopicShareQzoneClickListener implements View.OnClickListener {

  final TopicActivity activity;

  TopicShareQzoneClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.shareChannel(ShareChannel.QZONE.getKey());
    activity.dismissMorePopup();
  }
}
