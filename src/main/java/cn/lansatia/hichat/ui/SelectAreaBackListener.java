/*
 * Handles the header back button on the area picker. An open area popup is closed first, then
 * goBack is tried, and the activity is finished only when goBack returns false.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class SelectAreaBackListener implements HeaderLeftClickCallback {

    private final SelectAreaActivity activity;

    SelectAreaBackListener(SelectAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if(activity.areaPopup != null && activity.areaPopup.isShowing()){
            activity.dismissAreaPopup();

        }
        if(!activity.goBack()){
            ActivityStack.getInstance().finishActivity(activity);
        }
    }
}
