/*
 * Opens the user card for a topic on click, doing nothing for a null topic.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class TopicPreviewClickListener implements View.OnClickListener {

  final TopicListAdapter owner;
  final Topic topic;

  TopicPreviewClickListener(TopicListAdapter owner, Topic topic) {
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
