/*
 * Handles the clear-cache action sheet. Choosing the first item while external storage is mounted
 * shows a loading dialog, which is stored on the activity. It then queues four CacheClearTask
 * jobs, one per cache kind, and all of them report to the same presenter.
 */
package cn.lansatia.hichat.ui.me;

import android.os.Environment;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.common.task.CacheAction;
import cn.lansatia.hichat.common.task.CacheClearTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.ThreadPool;

class ClearCacheDialogListener implements ActionSheetListener {
    final UserinfoSetActivity activity;

    ClearCacheDialogListener(UserinfoSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object data, int which) {
        // Any other item, or storage that is not mounted, does nothing, so no loading dialog is
        // created.
        if (which == 0 && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            activity.progressDialog = DialogUtil.createDismissLoadingDialog(activity, "正在清除缓存...", null);
            activity.progressDialog.show();
            // Each job is handed the activity's presenter, which receives its result.
            ThreadPool.execute(new CacheClearTask(activity.presenter, CacheAction.ClearImage));
            ThreadPool.execute(new CacheClearTask(activity.presenter, CacheAction.ClearPersonnal));
            ThreadPool.execute(new CacheClearTask(activity.presenter, CacheAction.ClearPhoto));
            ThreadPool.execute(new CacheClearTask(activity.presenter, CacheAction.ClearTopic));
        }
    }
}
