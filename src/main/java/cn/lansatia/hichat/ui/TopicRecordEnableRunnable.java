/*
 * Makes the record button clickable again; TopicRecordListener posts it 1000 ms after stopping a
 * recording at its limit.
 */
package cn.lansatia.hichat.ui;

class TopicRecordEnableRunnable implements Runnable {

  final TopicRecordListener listener;

  TopicRecordEnableRunnable(TopicRecordListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.recordButton.setClickable(true);
  }
}
