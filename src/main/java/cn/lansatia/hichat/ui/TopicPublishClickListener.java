/*
 * Opens PublishTopicActivity for the current channel when the screen is not locked, passing type 1
 * with the channel's id, type and name.
 */
package cn.lansatia.hichat.ui;

import android.content.Intent;
import android.view.View;

class TopicPublishClickListener implements View.OnClickListener {

  final TopicActivity activity;

  TopicPublishClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.checkNotLocked()) {
      Intent intent = new Intent(activity, PublishTopicActivity.class);
      intent.putExtra("type", 1);
      intent.putExtra("channelId", activity.channelId);
      intent.putExtra("channelType", activity.channelType);
      intent.putExtra("channelName", activity.channelName);
      // Request code 1001 separates this result from the gallery's 1000.
      activity.startActivityForResult(intent, 1001);
    }
  }
}
