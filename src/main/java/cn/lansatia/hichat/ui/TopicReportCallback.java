package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

/**
 * Handles the header right button click by only forwarding to submitReport.
 */
class TopicReportCallback implements HeaderLeftClickCallback {
  
  final TopicReportActivity activity;
  
  TopicReportCallback(TopicReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    activity.submitReport();
  }
  
}
