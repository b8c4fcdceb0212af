/*
 * Comment button handler that hides the more menu and opens the reply input only when the topic
 * exists and getCanComment is 1; null, 0 or any other value ignores the click.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class TopicCommentClickListener implements View.OnClickListener {
  
  final TopicDetailActivity activity;
  
  TopicCommentClickListener(TopicDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.topic != null && activity.topic.getCanComment() != null
        && activity.topic.getCanComment().intValue() == 1) {
      activity.hideMoreMenu();
      activity.showReplyInput(null, null, true);
    }
  }
  
}
