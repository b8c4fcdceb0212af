/*
 * Closes the more popup, then toggles the share sheet for the topic, so the two popups do not stay
 * open together.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class TopicRefreshClickListener implements View.OnClickListener {

  final TopicListAdapter owner;
  final Topic topic;

  TopicRefreshClickListener(TopicListAdapter owner, Topic topic) {
    this.owner = owner;
    this.topic = topic;
  }

  @Override
  public void onClick(View v) {
    owner.dismissMorePopup();
    owner.toggleShareSheet(topic);
  }

}
