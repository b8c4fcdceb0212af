/*
 * Handles the book button on the activity detail screen. With type 0 it fetches registration
 * details on a worker thread behind a loading dialog. Otherwise it opens the registration screen
 * directly with the registerDetail already held. The dialog and the detail handler are created
 * once and reused, and backing out of the dialog clears the handler through
 * BookDialogDismissCallback.
 */
package cn.lansatia.hichat.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.ActivityDetailHandler;
import cn.lansatia.hichat.common.task.ActivityRegisterDetailTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class BookActivityListener implements OnClickListener {

    final ActivityDetailActivity activity;

    BookActivityListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.type == 0) {
            // Offline, only a toast is shown and no request is made.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.INSTANCE.showToastRes(R.string.no_net);
            } else {
                // The dialog is built lazily once. Its back callback dismisses loading and drops
                // the handler.
                if (activity.loadingDialog7 == null)
                    activity.loadingDialog7 = DialogUtil.createBackLoadingDialog(activity,
                            activity.getString(R.string.hint_loading),
                            new BookDialogDismissCallback(this));
                activity.loadingDialog7.show();
                // The existing handler is reused if present; otherwise one is created and stored
                // in activityDetailRequest before the task is posted. The user id is sent as a
                // Long, or null when it is empty.
                ThreadPool.execute(new ActivityRegisterDetailTask(
                        activity.activityDetailRequest == null ? (activity.activityDetailRequest = new ActivityDetailHandler(
                                activity)) : activity.activityDetailRequest,
                        StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) ? Long.valueOf(HiApplcation
                                .getInstance().getCurrentUser().getId()) : null, activity.action.getId()));
            }
        } else {
            activity.openRegisterInfo(activity.registerDetail);
        }
    }
}
