/*
 * Closes every popup on click, but only while the more popup is showing.
 */
package cn.lansatia.hichat.ui.adapter;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {

  final TopicListAdapter owner;

  SwitchClickListener(TopicListAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (owner.isMorePopupShowing()) {
      owner.dismissAllPopups();
    }
  }

}
