package cn.lansatia.hichat.ui;

/**
 * Task that refreshes follow list
 */
class FollowListRefreshTask implements Runnable {

    final FollowListCallback owner;

    /**
     * Constructor
     */
    FollowListRefreshTask(FollowListCallback callback) {
        owner = callback;
    }


    /**
     * Refresh follow list
     */
    @Override
    public void run(){
        // Loads like a load-more but with refresh true. The last message is read when the task
        // runs, not when it is created.
        owner.activity.loadMessages(owner.activity.messages.get(owner.activity.messages.size() - 1), true);
    }
}
