/*
 * Shows scrollState as elapsed seconds (0', then 1', and so on) and reposts itself every 1000 ms
 * until its callbacks are removed.
 */
package cn.lansatia.hichat.ui;

class TopicVoiceTimerRunnable implements Runnable {

  final TopicActivity activity;

  TopicVoiceTimerRunnable(TopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.voiceStatusText.setText(activity.scrollState + "'");
    activity.scrollState++;
    activity.handler.postDelayed(this, 1000);
  }
}
