package cn.lansatia.hichat.ui;

/**
 * Calls startHiAnswer on the activity held by the chat listener.
 */
class ActivityRefreshRunnable implements Runnable {

  final ChatMessageListener holder;

  ActivityRefreshRunnable(ChatMessageListener chatListener) {
    this.holder = chatListener;
  }

  @Override
  public void run() {
    holder.activity.startHiAnswer();
  }
}
