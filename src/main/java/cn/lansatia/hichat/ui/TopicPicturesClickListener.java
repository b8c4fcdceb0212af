/*
 * Click handler that opens the activity's image pager with 5 and the topic's picture list copied
 * into a String array of the same size.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class TopicPicturesClickListener implements View.OnClickListener {
  
  final TopicDetailActivity activity;
  
  final Topic topic;
  
  TopicPicturesClickListener(TopicDetailActivity activity, Topic topic) {
    this.activity = activity;
    this.topic = topic;
  }

  @Override
  public void onClick(View v) {
    activity.openImagePager(5, topic.getPictures().toArray(
        new String[topic.getPictures().size()]));
  }
  
}
