/*
 * Holder for one topic's view state in TopicDetailActivity, with public fields for the topic, its
 * frame animation, text and image views, and a selected flag, all set by callers.
 */
package cn.lansatia.hichat.ui;

import android.widget.ImageView;
import android.widget.TextView;

import cn.lansatia.hichat.common.entity.Topic;

import java.io.Serializable;

public class TopicHolder implements Serializable {
  
  final TopicDetailActivity activity;
  
  public Topic topic;
  
  public TopicFrameAnimation frameAnimation;
  
  public TextView textView;
  
  public ImageView imageView;
  
  public Boolean selected;

  public TopicHolder(TopicDetailActivity activity) {
    this.activity = activity;
  }
  
}
