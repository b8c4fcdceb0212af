/*
 * Toggles the topic's collect state from the more-popup, then closes that popup.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class TopicActionClickListener implements View.OnClickListener {

  final TopicActivity activity;

  TopicActionClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.toggleCollect();
    activity.dismissMorePopup();
  }
}
