/*
 * Starts a voice recording while a press on the record button is still held. It checks that
 * loading is set, that at least 500 ms have passed since lastTopicTime and that no recording is
 * running yet. Only then does it show the recording layout and start the chart, the recorder and
 * the update task.
 */
package cn.lansatia.hichat.ui;

import android.view.View;

import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ToastUtil;

import java.io.File;

class TopicVoiceRecordRunnable implements Runnable {

  final TopicActivity activity;

  TopicVoiceRecordRunnable(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.loading && System.currentTimeMillis() - activity.lastTopicTime >= 500
        && !activity.loadingMore) {
      // In channel type 3, a voice that is playing is stopped first.
      if (activity.channelType == 3 && activity.voicePlayListener != null
          && activity.voicePlayListener.playing) {
        activity.voicePlayListener.stopPlaying();
      }
      if (!NetworkUtil.hasEnoughStorage()) {
        ToastUtil.INSTANCE.showToastRes(R.string.not_enough_storage);
        // Returning before loadingMore is set means release later finds no recording to stop.
        return;
      }
      activity.loadingMore = true;
      activity.voiceLayout.setVisibility(View.VISIBLE);
      activity.voiceRecordLayout.setBackgroundResource(R.drawable.bg_voice_record_normal);
      activity.voiceTimeText.setText(activity.getResources().getString(
          R.string.voice_release_send));
      // Resets the seconds counter that TopicVoiceTimerRunnable shows and increments.
      activity.scrollState = 0;
      activity.voiceChart.start();
      activity.voiceRecorder.start(HiConfig.topicDir + File.separator + "voice");
      activity.handler.post(activity.updateTask);
      // Sending stays enabled until a move above the button clears it.
      activity.refreshable = true;
    }
  }
}
