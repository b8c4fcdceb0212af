/*
 * Opens the adapter's image pager for a topic's pictures, passing index 2 and the pictures copied
 * to an exact-size array.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class PicturePreviewListener2 implements View.OnClickListener {

  final TopicListAdapter owner;
  final Topic topic;

  PicturePreviewListener2(TopicListAdapter owner, Topic topic) {
    this.owner = owner;
    this.topic = topic;
  }

  @Override
  public void onClick(View v) {
    // getPictures must not be null; the array is sized to the list, so toArray fills it.
    owner.openImagePager(2, topic.getPictures()
        .toArray(new String[topic.getPictures().size()]));
  }
}
