/*
 * Touch version of the comment toggle: when a touch lifts, it closes the comment popup if the
 * cursor is hidden and otherwise hides the keyboard.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

class ToggleTouchListener implements View.OnTouchListener {

  final TopicListAdapter owner;

  ToggleTouchListener(TopicListAdapter owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch(event.getAction()) {
      case MotionEvent.ACTION_UP:
        if(!owner.isCommentCursorVisible()) {
          owner.dismissCommentPopup();
        } else {
          owner.hideKeyboard();
        }
        break;
    }
    // Every event is consumed, so the view's own click handling never runs.
    return true;
  }

}
