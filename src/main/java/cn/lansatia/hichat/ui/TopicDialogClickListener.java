/*
 * Closes the more-popup when the header's right button is clicked.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

class TopicDialogClickListener implements HeaderRightClickCallback {

  final TopicActivity activity;

  TopicDialogClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    activity.dismissMorePopup();
  }
}
