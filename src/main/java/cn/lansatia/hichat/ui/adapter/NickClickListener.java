package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class NickClickListener implements View.OnClickListener {

  final TopicListAdapter owner;
  final Topic topic;

  NickClickListener(TopicListAdapter owner, Topic topic) {
    this.owner = owner;
    this.topic = topic;
  }

  @Override
  public void onClick(View v) {

    // Like a click on the avatar: opens the user card of the topic's author.
    if (topic != null) {
      owner.openUserCard(topic);
    }
  }

}
