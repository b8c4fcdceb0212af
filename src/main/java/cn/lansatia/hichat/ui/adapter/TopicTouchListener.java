/*
 * Toggles the share sheet for a topic when a touch lifts.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import cn.lansatia.hichat.common.entity.Topic;

class TopicTouchListener implements View.OnTouchListener {

  final TopicListAdapter owner;
  final Topic topic;

  TopicTouchListener(TopicListAdapter owner, Topic topic) {
    this.owner = owner;
    this.topic = topic;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch(event.getAction()) {
      case MotionEvent.ACTION_UP:
        owner.toggleShareSheet(topic);
        break;
    }
    // Every event is consumed, so the view's own click handling never runs and only ACTION_UP
    // acts.
    return true;
  }

}
