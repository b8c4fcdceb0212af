/*
 * Runs one cache job, chosen by a CacheAction, on a worker thread and reports back through a
 * weakly held UserinfoSetHandler2. GetSize measures everything under HiConfig.rootDir, stores the
 * raw value in the static UserinfoSetActivity.lastPage and sends the formatted text as "cacheSize"
 * with what 9999. Each clear action either empties the image loader's disk cache or deletes one
 * directory, then sends an empty 3006. The directory deletes also pass the handler and code 8888
 * to CacheUtil.deleteFilesWithProgress.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.common.handler.UserinfoSetHandler2;
import cn.lansatia.hichat.common.util.CacheUtil;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.ui.me.UserinfoSetActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 缓存处理子线程
 */
public class CacheClearTask implements Runnable {

	/**
	 * Held weakly so a queued or running task does not keep the handler reachable; each branch
	 * re-reads it and skips its reply once it is gone.
	 */
	private WeakReference<UserinfoSetHandler2> activityRef;
	private CacheAction action;

	public CacheClearTask(UserinfoSetHandler2 activity, CacheAction action) {
		this.activityRef = new WeakReference<UserinfoSetHandler2>(activity);
		this.action = action;
	}

	@Override
	public void run() {
		if (CacheAction.GetSize == action) {
			// The unformatted size is kept in the shared static before formatting, so later code
			// can read the number while the handler only receives the display string.
			UserinfoSetActivity.lastPage = CacheUtil.getFileSize(new File(
					HiConfig.rootDir));
			String formatSize = CacheUtil
					.formatSize(UserinfoSetActivity.lastPage);
			Bundle data = new Bundle();
			data.putString("cacheSize", formatSize);
			UserinfoSetHandler2 handler = activityRef.get();
			if (handler != null) {
				Message message = MessageFactory.obtainMessage();
				message.what = 9999;
				message.setData(data);
				handler.sendMessage(message);
			}
		} else if (CacheAction.ClearImage == action) {
			// The handler is checked before clearing, so if it has been collected the cache is
			// left untouched, unlike GetSize, which measures and stores lastPage either way.
			UserinfoSetHandler2 handler = activityRef.get();
			if (handler != null) {
				ImageLoader.getInstance().clearDiskCache();
				handler.sendEmptyMessage(3006);
			}
		} else if (CacheAction.ClearPersonnal == action) {
			UserinfoSetHandler2 handler = activityRef.get();
			if (handler != null) {
				File file = new File(HiConfig.personalDir);
				// The handler goes in as well as 8888, so deletion can report progress before the
				// final 3006 arrives.
				CacheUtil.deleteFilesWithProgress(file,
						handler, 8888);
				handler.sendEmptyMessage(3006);
			}
		} else if (CacheAction.ClearTopic == action) {
			UserinfoSetHandler2 handler = activityRef.get();
			if (handler != null) {
				File file = new File(HiConfig.topicDir);
				CacheUtil.deleteFilesWithProgress(file,
						handler, 8888);
				handler.sendEmptyMessage(3006);
			}
		} else if (CacheAction.ClearPhoto == action) {
			UserinfoSetHandler2 handler = activityRef.get();
			if (handler != null) {
				File file = new File(HiConfig.photoDir);
				CacheUtil.deleteFilesWithProgress(file,
						handler, 8888);
				handler.sendEmptyMessage(3006);
			}
		}
	}
}
