/*
 * Feeds paged list replies to SexAppearanceListActivity. What 0 and 2 are refresh replies and what
 * 1 is a load-more reply. Each reads resultState, pulls the list through TempDataBundle when
 * hasResult is set, and passes the entities with the request_key timestamp to the matching result
 * callback. What 3 and 4 are direct signals that carry only the timestamp.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.SexAppearanceList;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.ui.sexappearance.SexAppearanceListActivity;

import java.lang.ref.WeakReference;

public class SexAppearanceListHandler extends Handler {

    private WeakReference<SexAppearanceListActivity> activityRef;

    public SexAppearanceListHandler(SexAppearanceListActivity activity) {
        activityRef = new WeakReference<SexAppearanceListActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // The base Handler implementation runs before the null check, for every message.
        super.handleMessage(msg);
        SexAppearanceListActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        final int what = msg.what;
        Bundle bundle = msg.getData();
        // request_key defaults to 0 when absent. It is read once before the switch and handed to
        // every callback that takes a timestamp.
        final long timestamp = bundle.getLong("request_key", 0);
        switch (what) {
        case 3:
            // What 3 calls onRefreshCacheFallback and what 4 calls the timestamped
            // onLoadMoreFailed overload, distinct from the no-argument one used on the load-more
            // failure path.
            activity.onRefreshCacheFallback(timestamp);
            break;
        case 4:
            activity.onLoadMoreFailed(timestamp);
            break;
        case 0:
        // Both what values share the refresh handling, so their replies are indistinguishable to
        // the activity.
        case 2: {
            final int state = bundle.getInt("resultState");
            if (ResultState.SUCCESS_STATE.getValue() == state) {
                // success
                if (bundle.getBoolean("hasResult")) {
                    SexAppearanceList sexappearance = (SexAppearanceList) TempDataBundle
                            .getTemporary(bundle, "sexappearance");
                    // A null list or null entities ends the refresh the same way as hasResult
                    // false. Every refresh failure ends with onRefreshFailed, and every
                    // load-more failure with onLoadMoreFailed.
                    if (sexappearance == null || sexappearance.getSexAppearanceEntities() == null) {
                        activity.onRefreshFailed();
                        // The return skips the break, but nothing follows the switch, so the
                        // effect is the same as breaking.
                        return;
                    }
                    activity.onRefreshResult(
                            sexappearance.getSexAppearanceEntities(), timestamp);
                } else {
                    activity.onRefreshFailed();
                }
            } else if (ResultState.FILTER_STATE.getValue() == state) {
                // A filtered state calls onRefreshFailed only when the result-dialog helper
                // returns false.
                if (!checkResultError(bundle, activity)) {
                    activity.onRefreshFailed();
                }
            } else {
                activity.onRefreshFailed();
            }
            break;
        }
        case 1: {
            // Load-more reads resultState and hasResult exactly as the refresh branch does, so the
            // same reply shape is expected.
            final int state = bundle.getInt("resultState");
            if (ResultState.SUCCESS_STATE.getValue() == state) {
                if (bundle.getBoolean("hasResult")) {
                    SexAppearanceList sexappearance = (SexAppearanceList) TempDataBundle
                            .getTemporary(bundle, "sexappearance");
                    // Same guards as refresh, but ending with onLoadMoreFailed.
                    if (sexappearance == null || sexappearance.getSexAppearanceEntities() == null) {
                        activity.onLoadMoreFailed();
                        return;
                    }
                    // The entities and the timestamp from request_key go to onLoadMoreResult; the
                    // list is not checked for emptiness here.
                    activity.onLoadMoreResult(
                            sexappearance.getSexAppearanceEntities(), timestamp);
                } else {
                    activity.onLoadMoreFailed();
                }
            } else if (ResultState.FILTER_STATE.getValue() == state) {
                // As in refresh, a true return from the helper suppresses onLoadMoreFailed.
                if (!checkResultError(bundle, activity)) {
                    activity.onLoadMoreFailed();
                }
            } else {
                activity.onLoadMoreFailed();
            }
            break;
        }
        }
    }

    /**
     * Returns handleResultDialog's result unchanged; a true return suppresses the failure callback
     * at both call sites.
     */
    private boolean checkResultError(Bundle bundle,
                                     SexAppearanceListActivity activity) {
        boolean handleStatus = false;
        handleStatus = ResponseStateUtil.handleResultDialog(bundle, activity);
        return handleStatus;
    }

}
