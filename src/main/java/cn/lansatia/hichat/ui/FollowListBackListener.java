/*
 * Header left-button callback that finishes FollowListActivity through ActivityStack at once, with
 * no confirmation and no state saved.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class FollowListBackListener implements HeaderLeftClickCallback {

    final FollowListActivity activity;

    FollowListBackListener(final FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        ActivityStack.getInstance().finishActivity(activity);
    }
}
