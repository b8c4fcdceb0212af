/*
 * Runs an in-app update on the main thread. A msgStart message compares the local and server
 * version codes and, when the server's is higher, shows a non-cancelable dialog whose callback
 * calls startDownload. startDownload posts a progress notification under id 101 and runs an
 * AppUpdateTask on a new thread that reports back through a handler. msgProgress messages then
 * update that notification, and msgDone or msgFailed cancel it and either install the downloaded
 * package or show a toast. The notification fields are set only in startDownload, so progress,
 * done and failed messages that arrive before a download starts do nothing.
 */
package cn.lansatia.hichat.common.handler;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.AppUpdateTask;
import cn.lansatia.hichat.common.task.UpdateAction;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.dialog.CallbackDialog;

import java.io.File;
import java.lang.ref.WeakReference;

public class AppUpdateHandler extends Handler {
	/**
	 * Weak, so queued messages do not keep the Activity alive. It is package-private so
	 * BackgroundDownloadCallback can read the current activity when a download is requested.
	 */
	WeakReference<Activity> activityRef;
	
	public AppUpdateHandler(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	/**
	 * Codes matched against msg.what. For msgProgress, arg1 carries the percentage.
	 */
	public final int msgProgress = 1;
	public final int msgDone = 2;
	public final int msgFailed = 3;
	public final int msgStart = 4;
	public final int msgNoUpdate = 5;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;
	/**
	 * Kept so that a second msgStart does not stack another dialog while this one is still
	 * showing.
	 */
	private CallbackDialog updateDialog = null;

	@Override
	public void handleMessage(Message msg) {
		// Every message, including the toast-only ones, is dropped once the activity has been
		// collected.
		if (activityRef.get() == null) {
			return;
		}

		switch (msg.what) {
		case msgProgress:
			if (notificationManager != null && notificationBuilder != null) {
				// arg1 is a percentage against a fixed maximum of 100. For example, arg1 = 42 sets
				// the bar to 42 and the text to "42%".
				notificationBuilder.setProgress(100, msg.arg1, false)
						.setContentText(msg.arg1 + "%");
				// Reusing id 101 replaces the notification posted by startDownload instead of
				// adding a second one.
				notificationManager.notify(101,
						notificationBuilder.build());
			}

			break;

		case msgDone:
			if (notificationManager != null) {
				notificationManager.cancel(101);

				Bundle bdl = msg.getData();
				String apkName = bdl.getString("apkName");
				String apkPath = bdl.getString("apkPath");
				// The bundle holds the directory under "apkPath" and the file name under
				// "apkName"; installApk joins them into one File.
				installApk(activityRef.get(), apkPath, apkName);
			}
			
			break;

		case msgFailed:
			if (notificationManager != null) {
				notificationManager.cancel(101);

				ToastUtil.INSTANCE.showToast("获取更新失败");
			}
			
			break;

		case msgStart:
			Bundle bdl2 = msg.getData();
			int localVer = bdl2.getInt("local");
			int serviceVer = bdl2.getInt("service");
			String dlUrl = bdl2.getString("url");
			String versionName = bdl2.getString("desc");
			String apkName = bdl2.getString("name");
			// Defaults to false, so a check with no tips requested stays silent when nothing newer
			// exists.
			boolean isShowTips = bdl2.getBoolean("isShowTips", false);
			
			// Compares integer version codes. For example, local 12 and service 13 shows the
			// dialog, while 13 against 13 falls through to the optional toast.
			if (localVer < serviceVer) {
				showUpdateDialog(this, apkName, dlUrl, versionName, isShowTips);
			} else {
				if (isShowTips && activityRef.get() != null) {
					ToastUtil.INSTANCE.showToast("没有发现更高版本，无需更新");
				}
			}
			
			break;
			
		case msgNoUpdate:
			ToastUtil.INSTANCE.showToastRes(R.string.no_need_update);
			break;
		}
		
		super.handleMessage(msg);
	}

	public void showUpdateDialog(final AppUpdateHandler handler, final String apkName, final String dlurl, String desc, final boolean showTips) {
		// Returns without showing anything while a dialog is already open or the activity is gone
		// or finishing.
		if ((updateDialog != null && updateDialog.isShowing()) || activityRef.get() == null || activityRef.get().isFinishing()) {
			return;
		}
		
		// The handler argument is carried through the callback into the AppUpdateTask, while this
		// instance is the owner whose startDownload is called.
		updateDialog = new CallbackDialog(activityRef.get(), desc, new BackgroundDownloadCallback(
                this, apkName, dlurl, handler, showTips));
        // Not cancelable, so the dialog cannot be dismissed with the back button.
        updateDialog.setCancelable(false);
        updateDialog.show();
	}

	/**
	 * 开始下载
	 */
	void startDownload(Activity activity, String apkName, String dlUrl, AppUpdateHandler handler, boolean showTips) {
		// Built from the short app name, a space and apkName. It is used both as the notification
		// title and as a label passed to the task.
		String dlTip = activity.getString(R.string.app_name_short) + " " + apkName;
		// 弹出notification通知条   
		notificationManager = (NotificationManager) activity
	    		.getSystemService(Activity.NOTIFICATION_SERVICE);
	    notificationBuilder = new NotificationCompat.Builder(activity);
	    notificationBuilder
	    	    .setWhen(System.currentTimeMillis())
	    	    .setContentTitle(dlTip)
	    	    .setContentText("0%")
	    	    .setProgress(100, 0, false)
	    	    .setTicker("开始下载安装包...")
	    	    .setSmallIcon(R.drawable.hochat);
	    // Posts the 0% state under id 101, the same id that the progress, done and failed cases
	    // update or cancel.
	    notificationManager.notify(101, notificationBuilder.build());
	    // The download runs off the main thread, with the current version code of the activity,
	    // and reports back through the given handler.
	    new Thread(new AppUpdateTask(AppUpdateTask.getVersionCode(activity), handler, showTips, UpdateAction.DOWNLOAD, 
	    		dlTip, dlUrl)).start();
	}
	
	private void installApk(Activity activity, String path, String name) {
        File apkFile = new File(path, name);
        // If the file is missing, nothing happens and no message or toast is shown.
        if (apkFile.exists()) {
        	Intent intent = new Intent(Intent.ACTION_VIEW);
        	intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	activity.startActivity(intent);
        }
	}
	
}
