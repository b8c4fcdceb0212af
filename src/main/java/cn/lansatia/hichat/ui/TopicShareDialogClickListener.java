/*
 * Closes the topic screen when the header's left button is clicked. It finishes the screen through
 * ActivityStack rather than by calling finish on the activity.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class TopicShareDialogClickListener implements HeaderLeftClickCallback {

  final TopicActivity activity;

  TopicShareDialogClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    ActivityStack.getInstance().finishActivity(activity);
  }
}
