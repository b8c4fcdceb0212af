/*
 * Left-header callback used as the default back button; a click hands the activity to
 * ActivityStack.finishActivity instead of calling finish() directly.
 */
package cn.lansatia.hichat.ui.base;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

public class HeaderBackClickListener implements HeaderLeftClickCallback {
    final BaseActivity activity;

    public HeaderBackClickListener(BaseActivity base) {
        activity = base;
    }

    @Override
    public void onClick() {

        ActivityStack.getInstance().finishActivity(activity);
    }
}
