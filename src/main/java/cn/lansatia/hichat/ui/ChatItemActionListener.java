/*
 * Child-click listener for chat list items that ignores the action code and passes the row view,
 * clicked child and item object to showResendDialog.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.ui.base.OnItemChildClickListener;

class ChatItemActionListener implements OnItemChildClickListener {

  final ChatActivity activity;

  ChatItemActionListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChildClick(View rootView, View childView, Integer action, Object obj) {
    activity.showResendDialog(rootView, childView, obj);
  }

}
