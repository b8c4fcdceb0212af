/*
 * Opens the user card for a topic on click, doing nothing for a null topic.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class TopicDetailClickListener2 implements View.OnClickListener {

  final TopicListAdapter owner;
  final Topic topic;

  TopicDetailClickListener2(TopicListAdapter owner, Topic topic) {
    this.owner = owner;
    this.topic = topic;
  }

  @Override
  public void onClick(View v) {

    if (topic != null) {
      owner.openUserCard(topic);
    }
  }

}
