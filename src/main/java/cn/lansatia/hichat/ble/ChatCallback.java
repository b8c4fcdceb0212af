package cn.lansatia.hichat.ble;

/**
 * Connection events of the paired device, from BluetoothHelper.
 */
public interface ChatCallback {

	/**
	 * The link is up; the device's services are being looked up.
	 */
	void onStart();

	/**
	 * The device is ready for commands.
	 */
	void onFinish();

	/**
	 * The link failed or was lost.
	 */
	void onError(String message);
}
