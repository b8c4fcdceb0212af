package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.ui.adapter.Callback;

/**
 * Callback event for follow list
 */
class FollowListCallback implements Callback {

    final FollowListActivity activity;

    /**
     * Constructor
     */
    FollowListCallback(FollowListActivity activity) {
        this.activity = activity;
    }

    /**
     * Reload the list on the UI thread
     */
    @Override
    public void run(){
        // This may be called off the UI thread. If it is already on the UI thread, runOnUiThread
        // runs the task at once.
        activity.runOnUiThread(new FollowListRefreshTask(this));
    }

}
