/*
 * Hands province and city list replies to SelectAreaActivity: what 0 carries provinces and what 1
 * carries cities, each under its own serializable key. The hasResult flag selects the success
 * callback. Otherwise the shared result-dialog helper runs, and its return value picks between
 * reporting a load failure and closing the area popup.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.entity.vo.CityListVo;
import cn.lansatia.hichat.common.entity.vo.ProvinceListVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.ui.SelectAreaActivity;

import java.lang.ref.WeakReference;

public class SelectAreaHandler extends Handler {

    private WeakReference<SelectAreaActivity> activityRef;

    public SelectAreaHandler(SelectAreaActivity activity) {
        activityRef = new WeakReference<SelectAreaActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        SelectAreaActivity activity = null;
        Bundle bundle = null;
        switch (what) {
        case 0:
            activity = activityRef.get();
            // Province replies are dropped once the activity is finishing, not only after it has
            // been collected.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            bundle = msg.getData();
            // hasResult defaults to false, so a reply without the flag goes to the failure
            // handling.
            if (bundle.getBoolean("hasResult")) {
                activity.onProvincesLoaded((ProvinceListVo) bundle.getSerializable("province_list"));
            } else {
                // Which callback runs depends on the return of handleResultDialog: false leads to
                // onAreaLoadFailed, true to dismissAreaPopup.
                if (!ResponseStateUtil.handleResultDialog(bundle, activity)) {
                    activity.onAreaLoadFailed();
                } else {
                    activity.dismissAreaPopup();
                }
            }
            break;
        case 1:
            activity = activityRef.get();
            if (activity == null) {
                return;
            }
            bundle = msg.getData();
            if (bundle.getBoolean("hasResult")) {
                // The serializable value is cast to CityListVo; an absent key gives null, which
                // onCitiesLoaded receives.
                activity.onCitiesLoaded((CityListVo) bundle.getSerializable("city_list"));
            } else {
                if (!ResponseStateUtil.handleResultDialog(bundle, activity)) {
                    activity.onAreaLoadFailed();
                } else {
                    activity.dismissAreaPopup();
                }
            }
            break;
        }
    }

}
