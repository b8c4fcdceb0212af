/*
 * Closes all popups open in the topic adapter on any touch.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class TopicScrollTouchListener implements View.OnTouchListener {

  final TopicActivity activity;

  TopicScrollTouchListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    activity.topicAdapter.dismissAllPopups();
    // Returning false leaves the touch to the view, so it still scrolls.
    return false;
  }
}
