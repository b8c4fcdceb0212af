/*
 * Runnable that acts as the connection timeout for HControlActivity. It reads the activity's
 * shared connected flag and bluetoothHelper only when it runs, so the outcome depends on their
 * state at that moment, not at creation.
 */
package cn.lansatia.hichat.ui.me;

class ControlRefreshTask implements Runnable {
    final HControlActivity activity;

    ControlRefreshTask(HControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // still not connected: reset the helper and notify the callback
        if (!activity.connected && activity.bluetoothHelper != null) {
            activity.bluetoothHelper.disconnect();
            activity.bluetoothHelper.close();
            activity.connectCallback.onError("连接超时");
        }
    }
}
