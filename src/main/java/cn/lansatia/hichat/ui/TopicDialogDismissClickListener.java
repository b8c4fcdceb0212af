/*
 * Closes the guide popup on click when it is showing; a hidden popup is left untouched.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

class TopicDialogDismissClickListener implements View.OnClickListener {

  final TopicActivity activity;

  TopicDialogDismissClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.guidePopup != null && activity.guidePopup.isShowing()) {
      activity.guidePopup.dismiss();
      // Clearing the reference lets later checks treat the guide as gone.
      activity.guidePopup = null;
    }
  }
}
