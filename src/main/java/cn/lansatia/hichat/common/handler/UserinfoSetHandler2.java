/*
 * Delivers background results of the user settings screen to a UserinfoSetActivity by what code.
 * The codes cover the cached-size text, a recomputed size after clearing, a failed task and a
 * finished logout step. Codes without a case are ignored, and so is every message once the
 * activity has been collected.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.util.CacheUtil;
import cn.lansatia.hichat.ui.me.UserinfoSetActivity;

import java.lang.ref.WeakReference;

public class UserinfoSetHandler2 extends Handler {

    /**
     * Public what codes for the senders; the values are matched exactly in the switch.
     */
    public final int cacheSizeWhat = 9999;
    public final int clearCacheWhat = 8888;
    public final int uploadWhat = 3005;
    public final int logoutWhat = 3006;
    public final int cancelWhat = 3007;
    private WeakReference<UserinfoSetActivity> mActivityRef;

    public UserinfoSetHandler2(UserinfoSetActivity activity) {
        mActivityRef = new WeakReference<UserinfoSetActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        if (mActivityRef.get() != null) {
            Bundle data = new Bundle();
            data = msg.getData();

            switch (msg.what) {
                case cacheSizeWhat: //获取缓存大小成功
                    // The size text comes ready-formatted from the sender and is shown unchanged.
                    String cacheSize = data.getString("cacheSize");
                    mActivityRef.get().setCacheSize(cacheSize);
                    break;
                case clearCacheWhat: //清除缓存后，需要重新获取缓存大小
                    // After clearing, the size is not read from the bundle but computed here from
                    // the static UserinfoSetActivity.lastPage through CacheUtil.formatSize.
                    final String cacheSizeRefresh = CacheUtil.formatSize(UserinfoSetActivity.lastPage);
                    mActivityRef.get().setCacheSize(cacheSizeRefresh);
                    break;
                case cancelWhat:
                    // cancelWhat is reported to the activity as a failed task.
                    mActivityRef.get().onTaskFailed();
                    break;
                case logoutWhat:
                    // logoutWhat is passed on as onClearCacheStepDone, not as a logout callback.
                    mActivityRef.get().onClearCacheStepDone();
                    break;
                default:

                    break;

            }
        }
    }
}
