/*
 * Chooses which comment popup to show from the current user's points.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.util.ParseUtil;

class PointsCheckClickListener implements View.OnClickListener {

  final TopicListAdapter owner;
  final Topic topic;

  PointsCheckClickListener(TopicListAdapter owner, Topic topic) {
    this.owner = owner;
    this.topic = topic;
  }

  @Override
  public void onClick(View v) {
    // Points above 10 or below 0 pass true: 15 and -1 pass true, while 0 through 10 (such as 5 or
    // 10) pass false.
    if(ParseUtil.integerToInt(HiApplcation.getInstance().getCurrentUser()
      .getPoints()) > 10
      || ParseUtil.integerToInt(HiApplcation.getInstance()
        .getCurrentUser().getPoints()) < 0) {
      if (topic != null) {
        owner.showCommentPopup(topic, true);
      }
    } else {
      // This branch has no null check, so showCommentPopup receives the topic even if it is null.
      owner.showCommentPopup(topic, false);
    }
  }

}
