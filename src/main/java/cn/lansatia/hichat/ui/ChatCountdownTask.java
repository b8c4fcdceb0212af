/*
 * Once-a-second countdown that reposts itself on the activity's handler, showing and decrementing
 * imageLoadCountdown and hiding the image preview at zero; a start of 3 shows 3, 2, 1, then hides.
 */
package cn.lansatia.hichat.ui;

class ChatCountdownTask implements Runnable {
  
  final ChatActivity activity;

  ChatCountdownTask(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.imageLoadCountdown == 0) {
      activity.hideImagePreview();
    } else {
      activity.imageLoadText.setText("" + activity.imageLoadCountdown);
      activity.imageLoadCountdown--;
      // A null handler ends the countdown without hiding the preview.
      if (activity.handler == null) {
        return;
      }
      activity.handler.postDelayed(this, 1000);
    }
  }
  
}
