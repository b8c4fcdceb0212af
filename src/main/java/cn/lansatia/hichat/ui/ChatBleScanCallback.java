/*
 * Checks each BLE scan result by hex-encoding its scan record and passing it to BleDeviceFilter.
 * On a match it stores the device address and posts a connect step to the UI thread.
 */
package cn.lansatia.hichat.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import cn.lansatia.hichat.ble.BleDeviceFilter;
import cn.lansatia.hichat.common.util.HexEncoder;

/**
 * BLE扫描回调，扫描到目标设备时即尝试连接
 */
class ChatBleScanCallback implements BluetoothAdapter.LeScanCallback {

	final ChatActivity activity;
	
	ChatBleScanCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (BleDeviceFilter.isTargetDevice(HexEncoder.toHex(scanRecord))) {
			// The address is stored on every match, even when no connector exists and no connect
			// is posted.
			activity.connectedDeviceAddress = device.getAddress();
			if (activity.hiConnector != null) {
				activity.runOnUiThread(new ChatBleConnectRunnable(this));
			}
		}
	}
	
}
