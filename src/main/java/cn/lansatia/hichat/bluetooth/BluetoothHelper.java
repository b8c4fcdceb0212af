package cn.lansatia.hichat.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.UUID;

import cn.lansatia.hichat.ble.ChatCallback;

/**
 * 蓝牙控制：scans for the paired device, connects over GATT and writes its commands.
 * The device takes two-byte commands on characteristic 0xFFE1 of service 0xFFE0:
 * 0x01 rate (0 stops, up to 250) and 0x02 shake (a level up to 100).
 */
public class BluetoothHelper {

	static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	static final UUID COMMAND = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	static final byte RATE = 0x01;
	static final byte SHAKE = 0x02;

	private final Context context;
	private BluetoothAdapter adapter;
	private ChatCallback callback;
	private BluetoothAdapter.LeScanCallback scanCallback;
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic command;
	private boolean scanning;

	public BluetoothHelper(Context context) {
		this.context = context;
	}

	/**
	 * False when the phone has no Bluetooth.
	 */
	public boolean initialize(ChatCallback callback, BluetoothAdapter.LeScanCallback scanCallback) {
		this.callback = callback;
		this.scanCallback = scanCallback;
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		adapter = manager != null ? manager.getAdapter() : null;
		return adapter != null;
	}

	/**
	 * Starts or stops the LE scan; results go to the scan callback given to initialize.
	 */
	public void scanLeDevice(boolean enable) {
		if (adapter == null || scanCallback == null) {
			return;
		}
		if (enable) {
			scanning = adapter.startLeScan(scanCallback);
		} else {
			scanning = false;
			adapter.stopLeScan(scanCallback);
		}
	}

	public boolean isScanning() {
		return scanning;
	}

	/**
	 * Connects to the device at address; the callback hears how it goes.
	 */
	public boolean connect(String address) {
		if (adapter == null || address == null) {
			return false;
		}
		close();
		BluetoothDevice device = adapter.getRemoteDevice(address);
		gatt = device.connectGatt(context, false, new GattCallback());
		return gatt != null;
	}

	public void disconnect() {
		if (gatt != null) {
			gatt.disconnect();
		}
	}

	public void close() {
		if (gatt != null) {
			gatt.close();
			gatt = null;
		}
		command = null;
	}

	public void setRate(int rate) {
		write(RATE, rate);
	}

	public void stopRate() {
		write(RATE, 0);
	}

	public void sendShake(int level) {
		write(SHAKE, level);
	}

	/**
	 * Does nothing until the device is ready (ChatCallback.onFinish).
	 */
	private boolean write(byte code, int value) {
		if (gatt == null || command == null) {
			return false;
		}
		command.setValue(new byte[] { code, (byte) value });
		return gatt.writeCharacteristic(command);
	}

	private class GattCallback extends BluetoothGattCallback {

		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				if (callback != null) {
					callback.onStart();
				}
				g.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				command = null;
				if (callback != null) {
					callback.onError("设备已断开");
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			BluetoothGattService service = g.getService(SERVICE);
			command = service != null ? service.getCharacteristic(COMMAND) : null;
			if (callback == null) {
				return;
			}
			if (command != null) {
				callback.onFinish();
			} else {
				callback.onError("不是小H设备");
			}
		}
	}
}
