/*
 * On the UI thread, turns off the activity's hi connector, connects to the stored device address,
 * then schedules the scan timeout after 30000 ms.
 */
package cn.lansatia.hichat.ui;

class ChatBleConnectRunnable implements Runnable {
	
	final ChatBleScanCallback callback;
	
	ChatBleConnectRunnable(ChatBleScanCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.setHiConnectorEnabled(false);
		callback.activity.hiConnector.connect(callback.activity.connectedDeviceAddress);
		callback.activity.handler.postDelayed(callback.activity.scanTimeoutRunnable, 30000);
	}
	
}
