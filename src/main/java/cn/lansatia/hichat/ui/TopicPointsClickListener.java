/*
 * Click handler that opens the share popup, with the flag chosen from the current user's points.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.util.ParseUtil;

class TopicPointsClickListener implements View.OnClickListener {
  
  final TopicDetailActivity activity;
  
  final Topic topic;
  
  TopicPointsClickListener(TopicDetailActivity activity, Topic topic) {
    this.activity = activity;
    this.topic = topic;
  }

  @Override
  public void onClick(View v) {
    // Points from 0 to 10 inclusive pass false, even with a null topic; any other value passes
    // true, but only when topic is set. So 5 gives false, and 11 or -1 give true.
    if (ParseUtil.integerToInt(HiApplcation.getInstance().getCurrentUser().getPoints()) <= 10
        && ParseUtil.integerToInt(HiApplcation.getInstance().getCurrentUser().getPoints()) >= 0) {
      activity.showSharePopup(topic, false);
    } else if (topic != null) {
      activity.showSharePopup(topic, true);
    }
  }
  
}
