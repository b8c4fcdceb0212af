package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class TitleBarListener implements HeaderLeftClickCallback {

  final WebView2Activity activity;

  TitleBarListener(WebView2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    // The header's back button acts as the back key: page history first, then close.
    activity.onBackPressed();
  }

}
