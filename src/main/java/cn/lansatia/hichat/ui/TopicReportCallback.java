package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

/**
 * Handles the header right button click by only forwarding to goToRegister.
 */
class TopicReportCallback implements HeaderRightClickCallback {
  
  final TopicReportActivity activity;
  
  TopicReportCallback(TopicReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    activity.goToRegister();
  }
  
}
