/*
 * Runnable that MainHandler posts to run after 300 ms; it finishes the reveal on MainActivity with
 * the stored bundle, true and the long read from the message.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;

import cn.lansatia.hichat.ui.MainActivity;

class MainDelayedTask implements Runnable {
    final MainHandler owner;
    final Bundle bundle;
    final long delayMillis;

    MainDelayedTask(MainHandler mainHandler, Bundle data, long longValue) {
        this.owner = mainHandler;
        this.bundle = data;
        this.delayMillis = longValue;
    }

    @Override
    public void run() {
        owner.activityRef.get().finishReveal(bundle, true, delayMillis);
    }
}
