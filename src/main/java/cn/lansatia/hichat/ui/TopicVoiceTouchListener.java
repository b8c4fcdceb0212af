/*
 * Closes the more-popup when a touch is released.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class TopicVoiceTouchListener implements View.OnTouchListener {

  final TopicActivity activity;

  TopicVoiceTouchListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP: {
        activity.dismissMorePopup();
        break;
      }
    }
    // Returning true consumes every event, including presses and moves that do nothing here.
    return true;
  }
}
