/*
 * Returns the area picker's choice to its caller and closes it. All-area gives RESULT_OK with
 * is_all_area true. A picked city gives RESULT_OK plus province_city. No choice gives result code
 * 0, which is RESULT_CANCELED.
 */
package cn.lansatia.hichat.ui.activity;

import android.app.Activity;
import android.content.Intent;

import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

class AreaSelectConfirmListener implements HeaderRightClickCallback {

    final ActivityAreaSelectActivity activity;

    AreaSelectConfirmListener(ActivityAreaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra("is_all_area", activity.allArea);
        if (!activity.allArea) {
            if (activity.selectedProvinceCity != null) {
                activity.setResult(Activity.RESULT_OK, intent);
                intent.putExtra("province_city", activity.selectedProvinceCity);
            } else {
                activity.setResult(0, intent);
            }
        } else {
            activity.setResult(Activity.RESULT_OK, intent);
        }
        // The screen closes in every branch, only after the result has been set.
        ActivityStack.getInstance().finishActivity(activity);
    }
}
