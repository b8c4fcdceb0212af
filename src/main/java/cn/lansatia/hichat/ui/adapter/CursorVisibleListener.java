/*
 * Makes the adapter's comment input show its cursor as soon as the input is touched.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

class CursorVisibleListener implements View.OnTouchListener {

  final TopicListAdapter owner;

  CursorVisibleListener(TopicListAdapter owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    owner.commentInput.setCursorVisible(true);

    // Returning false leaves the event unconsumed, so the view still handles the touch itself.
    return false;
  }

}
