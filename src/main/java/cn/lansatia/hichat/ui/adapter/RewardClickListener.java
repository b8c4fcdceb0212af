/*
 * Sends a reward for a topic with a comment text, then closes the comment popup.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.task.TopicActionTask;
import cn.lansatia.hichat.common.task.TopicActionType;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;

class RewardClickListener implements View.OnClickListener {

  final TopicListAdapter owner;
  final Topic topic;

  RewardClickListener(TopicListAdapter owner, Topic topic) {
    this.owner = owner;
    this.topic = topic;
  }

  @Override
  public void onClick(View v) {
    String content = "";
    // Empty input falls back to the fixed default text below, so the task never gets an empty
    // comment.
    if (StringUtils.isNotEmpty(owner.commentInput.getText().toString())) {
      content = owner.commentInput.getText().toString();
    } else {
      content = "表现良好，该赏就赏。";
    }
    // The task is queued before the popup closes; the input is read before dismissal.
    ThreadPool.execute(new TopicActionTask(topic,
        content, owner.actionHelper, TopicActionType.REWARD));
    owner.dismissCommentPopup();

  }

}
