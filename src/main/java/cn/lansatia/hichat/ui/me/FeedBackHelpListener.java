/*
 * Header left-button handler for the feedback screen. A click closes SetFeedBackActivity by asking
 * the app's ActivityStack to finish it.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class FeedBackHelpListener implements HeaderLeftClickCallback {
    final SetFeedBackActivity activity;

    FeedBackHelpListener(SetFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        ActivityStack.getInstance().finishActivity(activity);
    }
}
