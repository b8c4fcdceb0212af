package cn.lansatia.hichat.ui;

/**
 * Task to refresh recent chats
 */
class MainRefreshRedDotTask implements Runnable {

    final MainMessageListener owner;

    /**
     * Constructor
     */
    MainRefreshRedDotTask(MainMessageListener owner) {
        this.owner = owner;
    }

    /**
     * Refresh recent chats
     */
    @Override
    public void run(){
        // recentChatFragment must be non-null when this runs. The poster checks it before posting.
        owner.activity.recentChatFragment.requestRecentMessages();
    }
}
