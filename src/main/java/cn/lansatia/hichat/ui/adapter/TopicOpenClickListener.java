/*
 * Sends a topic into chat, passing the topic activity's name and the row position captured when
 * the listener was made.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.constants.ActivityClassName;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.common.util.ChatHelper;

class TopicOpenClickListener implements View.OnClickListener {

  final TopicListAdapter owner;
  final Topic topic;
  final int position;

  TopicOpenClickListener(TopicListAdapter owner, Topic topic, int position) {
    this.owner = owner;
    this.topic = topic;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Null topics are ignored; the position is fixed at construction and is not recomputed after
    // the list changes.
    if(topic != null) {
      ChatHelper.sendTopicAsChat(owner.context,ActivityClassName.TOPICACTIVITY.getActivityName(), topic, position);
    }
  }

}
