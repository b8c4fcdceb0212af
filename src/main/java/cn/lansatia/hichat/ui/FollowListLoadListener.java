package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.ui.view.xlist.PullCallback;

/**
 * Listener to handle pull events on follow list
 */
class FollowListLoadListener implements PullCallback {

    final FollowListActivity activity;

    /**
     * Constructor
     */
    FollowListLoadListener(FollowListActivity activity) {
        this.activity = activity;
    }

    /**
     * Load messages following the last one in the follow list
     */
    @Override
    public void onLoadStart(){
        // Pages from the last loaded message with refresh false. The messages list must be
        // non-empty, because get(size - 1) on an empty list throws.
        activity.loadMessages(activity.messages.get(activity.messages.size() - 1), false);
    }

    /**
     * Do nothing
     */
    @Override
    public void onRefreshStart(){
    }

    /**
     * Do nothing
     */
    @Override
    public void onRefreshEnd(){
    }

    /**
     * Do nothing
     */
    @Override
    public void onLoadEnd(){
    }
}
