/*
 * Closes the topic screen's more-popup when its button is clicked, with no other action.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class TopicButtonClickListener implements View.OnClickListener {

  final TopicActivity activity;

  TopicButtonClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.dismissMorePopup();
  }
}
