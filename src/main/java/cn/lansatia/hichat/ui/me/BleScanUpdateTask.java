/*
 * Runs on the UI thread after BleScanCallback posts it. It stops the LE scan, connects to the
 * stored device address, and schedules the activity's stopRunnable 30 seconds later.
 */
package cn.lansatia.hichat.ui.me;

class BleScanUpdateTask implements Runnable {

    final BleScanCallback c;

    BleScanUpdateTask(final BleScanCallback c) {
        this.c = c;
    }

    @Override
    public void run() {
        c.activity.bluetoothHelper.scanLeDevice(false);
        c.activity.bluetoothHelper.connect(c.activity.deviceAddress);

        c.activity.handler.postDelayed(c.activity.stopRunnable, 30000);
    }

}
