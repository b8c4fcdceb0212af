package cn.lansatia.hichat.ui;

import android.view.View;

class WebViewCloseClickListener implements View.OnClickListener {
  
  final WebViewActivity activity;
  
  WebViewCloseClickListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Handles the close click by only calling toggleShareMenu.
    activity.toggleShareMenu();
  }
  
}
