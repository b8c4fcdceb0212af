/*
 * Clicks close the comment popup when the comment cursor is hidden, otherwise they only hide the
 * keyboard.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

  final TopicListAdapter owner;

  ToggleClickListener(TopicListAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if(!owner.isCommentCursorVisible()) {
      owner.dismissCommentPopup();
    } else {
      owner.hideKeyboard();
    }
  }

}
