/*
 * Opens ChannelDetailActivity for the current channel, then closes the more-popup.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.ui.channel.ChannelDetailActivity;

class TopicChannelOpenClickListener implements View.OnClickListener {

  final TopicActivity activity;

  TopicChannelOpenClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, ChannelDetailActivity.class);
    // channelId is held as a String and parsed here. A null or non-numeric value throws
    // NumberFormatException before the activity starts.
    intent.putExtra("channelId", Long.parseLong(activity.channelId));

    activity.startActivity(intent);
    activity.dismissMorePopup();
  }
}
