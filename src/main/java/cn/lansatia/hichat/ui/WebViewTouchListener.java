package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
  
  final WebViewActivity activity;

  WebViewTouchListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        activity.toggleShareMenu();
        break;
      default:
        break;
    }
    // Returning true consumes every touch, so the view never handles one itself. Only ACTION_UP
    // calls toggleShareMenu.
    return true;
  }
  
}
