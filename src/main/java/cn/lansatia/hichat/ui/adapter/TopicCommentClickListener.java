/*
 * Opens the topic detail for a topic, passing 0 as the second argument.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class TopicCommentClickListener implements View.OnClickListener {

  final TopicListAdapter owner;
  final Topic topic;

  TopicCommentClickListener(TopicListAdapter owner, Topic topic) {
    this.owner = owner;
    this.topic = topic;
  }

  @Override
  public void onClick(View v) {
    owner.openTopicDetail(topic, 0);
  }

}
