/*
 * Reacts to Bluetooth LE scan results on behalf of HControlActivity. A result whose hex-encoded
 * scan record passes BleDeviceFilter stores its address on the activity. Once an address is set,
 * it may start a SetHFlagTask and posts one BleScanUpdateTask to the UI thread to stop scanning
 * and connect.
 */
package cn.lansatia.hichat.ui.me;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.concurrent.atomic.AtomicBoolean;

import cn.lansatia.hichat.ble.BleDeviceFilter;
import cn.lansatia.hichat.common.task.SetHFlagTask;
import cn.lansatia.hichat.common.util.HexEncoder;
import cn.lansatia.hichat.common.util.ThreadPool;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {

    final HControlActivity activity;

    private final AtomicBoolean updatePosted = new AtomicBoolean();

    BleScanCallback(final HControlActivity a) {
        activity = a;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (BleDeviceFilter.isTargetDevice(HexEncoder.toHex(scanRecord))) {
            activity.deviceAddress = device.getAddress();
        }
        // The address stays on the activity, so later results that do not match still get past
        // this check.
        if (activity.deviceAddress == null) {
            return;
        }
        if (activity.user != null && activity.user.gethFlag() != null && activity.user.gethFlag() == 0 && !SetHFlagTask.running) {
            ThreadPool.execute(new SetHFlagTask(activity.uiHandler, activity.user.getId()));
        }
        // compareAndSet lets only the first qualifying result post the update task for this
        // callback instance, even when results arrive on several threads.
        if (activity.bluetoothHelper != null && updatePosted.compareAndSet(false, true)) {
            activity.runOnUiThread(new BleScanUpdateTask(this));
        }
    }
}
