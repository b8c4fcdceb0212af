package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.ui.view.HeaderExtraClickCallback;

/**
 * Handles the header extra button click by only calling toggleShareMenu.
 */
class WebViewCloseListener implements HeaderExtraClickCallback {
  
  final WebViewActivity activity;
  
  WebViewCloseListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    activity.toggleShareMenu();
  }
  
}
