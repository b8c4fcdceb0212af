/*
 * Mirrors a WebView's load progress on WebView2Activity's progress bar, after first passing each
 * update to the base handler.
 */
package cn.lansatia.hichat.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

  /**
   * The progress bar is read from this activity on every update, so it must exist before the first
   * page loads.
   */
  final WebView2Activity activity;

  ProgressWebChromeClient(WebView2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    // 100 hides the progress bar. Any lower value shows it.
    if (newProgress == 100) {
      activity.progressBar.setVisibility(View.GONE);
    } else {
      activity.progressBar.setVisibility(View.VISIBLE);
    }
  }

}
