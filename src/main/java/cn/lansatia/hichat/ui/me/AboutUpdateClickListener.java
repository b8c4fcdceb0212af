/*
 * Starts a manual app-update check from the about screen. A click first requires the network to be
 * available, and then reads the static AppUpdateTask.updating flag. While that flag is set, a
 * click only shows a wait toast and does not queue another task. Without network, it only shows
 * the unavailable toast.
 */
package cn.lansatia.hichat.ui.me;

import android.view.View;
import android.view.View.OnClickListener;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.AppUpdateTask;
import cn.lansatia.hichat.common.task.UpdateAction;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

class AboutUpdateClickListener implements OnClickListener {
    final AboutListActivity activity;

    AboutUpdateClickListener(AboutListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            if (!AppUpdateTask.updating) {
                // Queues the check on ThreadPool with the installed version code. The activity's
                // presenter is given to the task to receive its outcome.
                ThreadPool.execute(new AppUpdateTask(AppUpdateTask.getVersionCode(activity),
                        activity.presenter, true, UpdateAction.CHECK));
            } else {
                ToastUtil.INSTANCE.showToast("正在更新,请稍等片刻");
            }
        } else {
            ToastUtil.INSTANCE.showToast(activity.getString(R.string.net_is_unavailable));
        }
    }
}
