/*
 * Runs press-to-record on the voice button. A press schedules recordTask after 600 ms, sliding
 * above the button marks the recording for discard, and release stops the recorder. The voice is
 * published when it lasted more than 1 second. The state shared with TopicVoiceRecordRunnable is
 * loading for a held press and loadingMore for a running recording.
 */
package cn.lansatia.hichat.ui;

import android.view.MotionEvent;
import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;

class TopicVoiceButtonTouchListener implements View.OnTouchListener {

  final TopicActivity activity;

  TopicVoiceButtonTouchListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    boolean handled = true;
    // While the screen is locked nothing happens, but each event still counts as handled.
    if (activity.checkNotLocked()) {
      switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN: {
          activity.loading = true;
          activity.lastTopicTime = System.currentTimeMillis();
          activity.handler.postDelayed(activity.recordTask, 600);
          break;
        }
        case MotionEvent.ACTION_UP: {
          // Removing the pending task first means a press shorter than 600 ms never starts
          // recording.
          activity.handler.removeCallbacks(activity.recordTask);
          activity.loading = false;
          if (activity.loadingMore) {
            activity.loadingMore = false;
            activity.voiceLayout.setVisibility(View.INVISIBLE);
            activity.voiceChart.stop();
            activity.recordTime = activity.voiceRecorder.stopAndGetSeconds();
            activity.handler.removeCallbacks(activity.updateTask);
            // refreshable holds the choice made by the last move. When it is false the recording
            // is dropped, with neither publish nor toast. When it is true, a recordTime of 1 shows
            // the too-short toast and 2 publishes.
            if (activity.refreshable) {
              if (activity.recordTime > 1) {
                activity.publishVoice();
              } else {
                ToastUtil.INSTANCE.showToast("录音时间太短");
              }
            }
          }
          break;
        }
        case MotionEvent.ACTION_MOVE: {
          // sliding above the button cancels sending
          if (motionEvent.getY() < 0) {
            activity.refreshable = false;
            activity.voiceTimeText.setText(activity.getResources().getString(
                R.string.voice_cancel_send));
            activity.voiceRecordLayout.setBackgroundResource(R.drawable.bg_voice_record_cacel);
          } else {
            activity.refreshable = true;
            activity.voiceRecordLayout.setBackgroundResource(R.drawable.bg_voice_record_normal);
            activity.voiceTimeText.setText(activity.getResources().getString(
                R.string.voice_release_send));
          }
          break;
        }
        case MotionEvent.ACTION_CANCEL: {
          // Cancel stops a running recording just as release does, but never publishes it.
          activity.handler.removeCallbacks(activity.recordTask);
          activity.loading = false;
          if (activity.loadingMore) {
            activity.loadingMore = false;
            activity.voiceLayout.setVisibility(View.INVISIBLE);
            activity.voiceChart.stop();
            activity.recordTime = activity.voiceRecorder.stopAndGetSeconds();
            activity.handler.removeCallbacks(activity.updateTask);
          }
          break;
        }
        // Other actions are reported as unhandled.
        default:
          handled = false;
          break;
      }
    }
    return handled;
  }
}
