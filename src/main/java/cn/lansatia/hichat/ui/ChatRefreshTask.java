/*
 * Runnable that tells ChatActivity to expand its message area, then refresh the message list.
 */
package cn.lansatia.hichat.ui;

class ChatRefreshTask implements Runnable {

    final ChatActivity activity;

    ChatRefreshTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.expandMessageArea();
        activity.refreshMessageList();
    }
}
