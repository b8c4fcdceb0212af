/*
 * Hides the keyboard when a touch lifts while the comment cursor is visible.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

class PlayTouchListener implements View.OnTouchListener {

  final TopicListAdapter owner;

  PlayTouchListener(TopicListAdapter owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch(event.getAction()) {
      case MotionEvent.ACTION_UP:
        if(owner.isCommentCursorVisible()) {
          owner.hideKeyboard();
        }
        break;
    }
    // Returns true for every event, so the view's own click handling never runs for touches routed
    // here.
    return true;
  }

}
