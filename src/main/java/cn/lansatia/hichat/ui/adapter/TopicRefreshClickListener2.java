/*
 * Toggles the share sheet for a topic on click, without touching the more popup.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class TopicRefreshClickListener2 implements View.OnClickListener {

  final TopicListAdapter owner;
  final Topic topic;

  TopicRefreshClickListener2(TopicListAdapter owner, Topic topic) {
    this.owner = owner;
    this.topic = topic;
  }

  @Override
  public void onClick(View v) {
    owner.toggleShareSheet(topic);
  }

}
