/*
 * Handles the pull-to-refresh gesture on the device control list by restarting the Bluetooth LE
 * scan. If initScanCallback returns null, an alert with the not-supported message is shown
 * instead. The other pull callbacks do nothing.
 */
package cn.lansatia.hichat.ui.me;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.ui.view.xlist.PullCallback;

class ControlRefreshListener implements PullCallback {

    final HControlActivity activity;

    ControlRefreshListener(HControlActivity a) {
        activity = a;
    }

    @Override
    public void onRefreshStart() {
        if (activity.initScanCallback() == null) {
            activity.showAlertDialog(activity, "\u63d0\u793a", activity.getString(R.string.dialog_not_support_ble));
        } else {
            // A scan still in progress is stopped and closed first, so the earlier scan ends
            // before initBluetooth and startBluetoothScan start another.
            if (activity.bluetoothHelper != null && activity.bluetoothHelper.isScanning()) {
                activity.bluetoothHelper.scanLeDevice(false);
                activity.bluetoothHelper.close();
            }
            activity.initBluetooth();
            activity.startBluetoothScan();
        }
    }

    @Override
    public void onRefreshEnd() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

}
