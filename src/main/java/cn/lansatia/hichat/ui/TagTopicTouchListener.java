/*
 * Closes every popup open in the topic adapter on any touch.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class TagTopicTouchListener implements View.OnTouchListener {

  final TagTopicActivity activity;

  TagTopicTouchListener(TagTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    activity.topicAdapter.dismissAllPopups();
    // Returning false lets the touch continue to the view's own handling, so scrolling still
    // works.
    return false;
  }
}
