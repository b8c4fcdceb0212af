/*
 * Runnable that only refreshes ChatActivity's message list and leaves the message area's size
 * untouched.
 */
package cn.lansatia.hichat.ui;

class ChatUpdateTask implements Runnable {

    final ChatActivity activity;

    ChatUpdateTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshMessageList();
    }
}
