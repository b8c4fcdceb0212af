/*
 * Recorder progress listener: onProgress animates the signal-level image in the header, and
 * onFailure reacts to the recording reaching its time limits.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.common.util.VoiceRecorder;
import cn.lansatia.hichat.listener.ProgressListener;

class ChatVoiceRecordListener implements ProgressListener {

  final ChatActivity activity;
  
  ChatVoiceRecordListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(int code, String message) {
    // A code above 60 releases the talk button, stops locationHelper and sends the recording with
    // duration 60, then re-enables the button a second later, or at once if there is no handler.
    if (code > 60) {
      activity.holdToTalkText.setPressed(false);
      activity.holdToTalkText.setClickable(false);
      activity.headerLayout.setVisibility(View.INVISIBLE);
      activity.locationHelper.stop();
      activity.sendVoiceMessage(message, 60);
      if (activity.handler == null) {
        activity.holdToTalkText.setClickable(true);
      } else {
        activity.handler.postDelayed(new ClickableResetTask(this), 1000);
      }
    }
    // This check is separate from the one above, so both blocks can run for the same code.
    if (code >= VoiceRecorder.maxDuration) {
      activity.holdToTalkText.setPressed(false);
      activity.holdToTalkText.setClickable(false);
      activity.headerLayout.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onProgress(float progress) {
    // Updates only on even ticks. Progress 50 picks index (int)(50 / 100 * 6) = 3, and progress
    // 100 picks index 6.
    if (activity.progressTick % 2 == 0) {
      activity.headerImage.setImageDrawable(activity.signalDrawables[(int) (progress / 100.0 * 6.0)]);
    }
    activity.progressTick++;
  }
  
}
