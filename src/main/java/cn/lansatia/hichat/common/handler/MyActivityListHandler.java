/*
 * Applies the outcome of loading the activity list to MyActivityListActivity, dropping messages
 * once the activity is gone. Code 0 carries the load result, with "isUp" passed through to each
 * callback. Code 1 ends a load: it shows the empty hint when needed and then stops the loading
 * state.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.activity.MyActivityListActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyActivityListHandler extends Handler {
    public final int finishCode = 1;
    private WeakReference<MyActivityListActivity> activityRef;
    public MyActivityListHandler(MyActivityListActivity activity) {
        activityRef = new WeakReference<MyActivityListActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MyActivityListActivity activity = activityRef.get();
        if (activity == null) return;
        Bundle bundle = msg.getData();
        switch (msg.what) {
            // The flags are tested in a fixed order, so a bundle with both "system_tip" and
            // "success" set is treated as a system tip. A bundle with none of the three flags ends
            // in onLoadFailed.
            case 0:
                boolean isUp = bundle.getBoolean("isUp");
                if (bundle.getBoolean("system_tip", false)) {
                    ResponseStateUtil.handleResultDialog(bundle, activity);
                    activity.showLoadError(isUp, "");
                } else if (bundle.getBoolean("success", false)) {
                    List actions = (List) TempDataBundle.getTemporary(bundle, null);
                    activity.onActionsLoaded(isUp, actions);
                } else if (bundle.getBoolean("other_tip", false)) {
                    String tip = bundle.getString("tip");
                    activity.showLoadError(isUp, tip);
                } else {
                    activity.onLoadFailed(isUp);
                }
                break;
            case finishCode:
                activity.showEmptyHintIfEmpty();
                activity.stopListLoading();
                break;
        }
    }


}
