/*
 * Detects a double tap. Two presses within 300 ms scroll the topic list to the top and start a
 * refresh.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

class TopicDoubleTapTouchListener implements View.OnTouchListener {

  final TopicActivity activity;

  TopicDoubleTapTouchListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        // A gap of over 300 ms since the first press restarts the count. Presses at 1000 and 1200
        // ms refresh, while presses at 1000 and 1400 ms start a new count.
        if (activity.lastRefreshTime != 0
            && System.currentTimeMillis() - activity.lastRefreshTime > 300) {
          activity.loadCount = 0;
        }
        activity.loadCount++;
        if (activity.loadCount == 1) {
          activity.lastRefreshTime = System.currentTimeMillis();
        } else if (activity.loadCount == 2) {
          activity.lastLoadTime = System.currentTimeMillis();
          if (activity.lastLoadTime - activity.lastRefreshTime < 300) {
            if (activity.listView != null) {
              activity.listView.setSelection(0);
              activity.listView.startRefresh();
            }
          }
        }
        break;
      }
    }
    // Every event is consumed, whatever its action.
    return true;
  }
}
