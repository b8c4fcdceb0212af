/*
 * Header back handler for SharedByRecentMessageActivity. On click it has ActivityStack finish the
 * top activity, not necessarily the activity stored here.
 */
package cn.lansatia.hichat.ui.shared;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.base.HeaderBackClickListener;

class ToolbarBackListener extends HeaderBackClickListener {

    final SharedByRecentMessageActivity activity;

    ToolbarBackListener(SharedByRecentMessageActivity sharedByRecentMessageActivity) {
        super(sharedByRecentMessageActivity);
        activity = sharedByRecentMessageActivity;
    }

    @Override
    public void onClick() {
        ActivityStack.getInstance().finishTop();
    }

}
