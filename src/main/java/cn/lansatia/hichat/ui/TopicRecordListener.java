package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.listener.ProgressListener;

class TopicRecordListener implements ProgressListener {

  final TopicActivity activity;

  TopicRecordListener(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgress(float progress) {
    // Scales progress to a level, e.g. 45 becomes 0.45.
    activity.voiceChart.setLevel(progress / 100);
  }

  @Override
  public void onFailure(int time, String message) {
    // recordings are capped at 60 seconds: stop and send automatically
    if (time > 60) {
      activity.voiceRecorder.stopAndGetSeconds();
      activity.recordButton.setPressed(false);
      activity.recordButton.setClickable(false);
      activity.voiceLayout.setVisibility(View.INVISIBLE);
      // Set to 60 directly, since the value returned by stopAndGetSeconds is not used here.
      activity.recordTime = 60;
      // Clearing both flags makes the later finger lift skip a second stop and send.
      activity.loadingMore = false;
      activity.loading = false;
      activity.handler.removeCallbacks(activity.updateTask);
      activity.publishVoice();
      activity.voiceChart.stop();
      // The button stays unclickable for 1000 ms, then TopicRecordEnableRunnable restores it.
      activity.handler.postDelayed(new TopicRecordEnableRunnable(this), 1000);
    }
  }
}
