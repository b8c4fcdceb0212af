/*
 * Does the splash-screen startup work on a worker thread. It clears cached built-in images when
 * needed, restores the saved user, opens the database with progress reported through
 * StartupListener, deletes temporary folders and marks stale outgoing chat messages as failed. It
 * then tells the weakly held splash handler how to proceed, based on how long the database and
 * cleanup steps took.
 */
package cn.lansatia.hichat.common.task;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.common.chat.ChatManager;
import cn.lansatia.hichat.common.handler.SplashHandler;
import cn.lansatia.hichat.common.util.AppPrefs;
import cn.lansatia.hichat.common.util.CacheUtil;
import cn.lansatia.hichat.common.util.PrefKeys;
import cn.lansatia.hichat.common.util.UserPrefs;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;

public class StartupTask implements Runnable {

    /**
     * Package-private so StartupListener can read the same handler for its progress messages.
     */
    WeakReference<SplashHandler> handlerRef;

    public StartupTask(SplashHandler callback) {
        this.handlerRef = new WeakReference<SplashHandler>(callback);
    }

    @Override
    public void run() {

        // check whether is must clear
        if (!AppPrefs.getInstance(HiApplcation.getInstance().getApplicationContext())
                .getBoolean(PrefKeys.appOpenIsNormal)) {
            // Runs only while the appOpenIsNormal preference is not true. The flag is set right
            // after, so later starts skip the clearing as long as it stays true.
            clearImageCache();
            AppPrefs.getInstance(HiApplcation.getInstance().getApplicationContext())
                    .putBoolean(PrefKeys.appOpenIsNormal, true);
        }

        // read the current user and store to application.
        HiApplcation.getInstance().setUser(UserPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).getUser());

        // Timing starts after the user is restored, so it measures only the database open, the
        // folder deletion and the message cleanup.
        long begin = System.currentTimeMillis();

        // open database
        HiApplcation.getInstance().openDatabase(new StartupListener(this));
        // clean the cache.
        CacheUtil.deleteRecursive(new File(HiConfig.tmpDir));
        // delete the filter path
        CacheUtil.deleteRecursive(new File(
                HiConfig.rootDir + "/filter/"));
        ChatManager.INSTANCE.markStaleSendingAsFailed();

        SplashHandler handler = handlerRef.get();
        if (handler != null) {
            long loading = System.currentTimeMillis() - begin;
            // If those steps took 3000 ms or more, only message 4 is sent and the delayed message
            // is skipped.
            if (loading >= 3 * 1000) {
                handler.sendEmptyMessage(4);
                return;
            }
            // Otherwise message 1 goes out now and message 3 at 2500 ms after begin; for example,
            // 800 ms of work gives a 1700 ms delay. Between 2500 and 2999 ms the delay is
            // negative, which Handler treats as no delay.
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessageDelayed(3, 2500 - loading);
        }
    }

    /**
     * Deletes the disk-cache file for each of a fixed set of drawable URIs, but only when the
     * cache currently returns a file for that URI.
     */
    private void clearImageCache() {
        // 从磁盘缓存中删除这些内置图片
        if (ImageLoader.getInstance().getDiskCache().get("drawable://2130837799") != null)
            ImageLoader.getInstance().getDiskCache().get("drawable://2130837799").delete();
        if (ImageLoader.getInstance().getDiskCache().get("drawable://2130837798") != null)
            ImageLoader.getInstance().getDiskCache().get("drawable://2130837798").delete();
        if (ImageLoader.getInstance().getDiskCache().get("drawable://2130837800") != null)
            ImageLoader.getInstance().getDiskCache().get("drawable://2130837800").delete();
        if (ImageLoader.getInstance().getDiskCache().get("drawable://2130837801") != null)
            ImageLoader.getInstance().getDiskCache().get("drawable://2130837801").delete();
        if (ImageLoader.getInstance().getDiskCache().get("drawable://2130837802") != null)
            ImageLoader.getInstance().getDiskCache().get("drawable://2130837802").delete();
        if (ImageLoader.getInstance().getDiskCache().get("drawable://2130837803") != null)
            ImageLoader.getInstance().getDiskCache().get("drawable://2130837803").delete();
    }

}
