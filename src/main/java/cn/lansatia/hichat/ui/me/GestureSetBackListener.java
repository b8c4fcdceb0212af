/*
 * Header back-button handler for the gesture-setting screen. A click closes GestureSetActivity by
 * asking the app's ActivityStack to finish it.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class GestureSetBackListener implements HeaderLeftClickCallback {
    final GestureSetActivity activity;
    GestureSetBackListener(GestureSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        ActivityStack.getInstance().finishActivity(activity);
    }
}
