package cn.lansatia.hichat.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

  final WebView2Activity activity;

  ProgressWebChromeClient(WebView2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    // 100 hides the progress bar and 0 shows it; values in between leave it unchanged.
    if (newProgress == 100) {
      activity.progressBar.setVisibility(View.GONE);
    } else if (newProgress == 0) {
      activity.progressBar.setVisibility(View.VISIBLE);
    }
  }

}
