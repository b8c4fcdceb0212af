/*
 * Handles the header's left button on the second registration screen. It logs the application out
 * first, then finishes that screen through the shared ActivityStack.
 */
package cn.lansatia.hichat.ui.register;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

 //标题栏左侧按钮点击
class DialogConfirmListener implements HeaderLeftClickCallback{

    final RegisterTwoActivity activity;

    DialogConfirmListener(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        HiApplcation.getInstance().logout();
        ActivityStack.getInstance().finishActivity(activity);
    }
}
