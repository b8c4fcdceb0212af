/*
 * Drives the device-control screen through Robolectric's Bluetooth shadows. find waits until the
 * screen starts an LE scan, reports one advertisement for a fixed address, and returns the GATT
 * link the screen opens; connect adds the expected service and characteristic and announces the
 * connection. Tests then read the bytes the screen writes, simulate a disconnect, let a connection
 * time out, or start with the adapter off. Each test registers a fresh user and sets the adapter
 * state before building the screen.
 */
package cn.lansatia.hichat.ui.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.AccountSteps;

@RunWith(RobolectricTestRunner.class)
public class HControlActivityTest {

	static final String ADDRESS = "00:11:22:33:44:55";
	/** An advertisement that lists the 16-bit service 0xFFE0. */
	static final byte[] RECORD = { 3, 3, (byte) 0xe0, (byte) 0xff, 0 };

	/** Lets the screen's scan find the device; the GATT link the screen then opens. */
	static BluetoothGatt find(HControlActivity activity) throws Exception {
		// The scan starts asynchronously, so the helper polls for a registered scan callback
		// before invoking it.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		AccountSteps.await(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
		BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
		// The scan result is delivered by hand, with -40 as the signal strength argument and
		// RECORD as the advertisement bytes.
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -40, RECORD);
		AccountSteps.await(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
		// Returns the first link the screen opened for the device.
		return shadowOf(device).getBluetoothGatts().get(0);
	}

	/** The device found answers with its command characteristic. */
	static BluetoothGatt connect(HControlActivity activity) throws Exception {
		BluetoothGatt gatt = find(activity);
		// UUIDs in the standard Bluetooth base form for the 16-bit values 0xFFE0 and 0xFFE1. The
		// characteristic is writable, which the tests rely on when reading back the written bytes.
		BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), 0);
		service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
		shadowOf(gatt).addDiscoverableService(service);
		// Services are added before the connection is announced, so discovery that follows the
		// connection can find them.
		shadowOf(gatt).notifyConnection(ADDRESS);
		AccountSteps.await(() -> "已经连接到小H".equals(AccountSteps.toast()));
		return gatt;
	}

	@Test
	public void theButtonsDriveTheDevice() throws Exception {
		NewUser.register();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		HControlActivity activity = Robolectric.buildActivity(HControlActivity.class).setup().get();
		BluetoothGatt gatt = connect(activity);
		assertEquals(activity.getString(R.string.h_status_connected),
				((TextView) activity.findViewById(R.id.control_status)).getText().toString());
		// The first button writes 1,20. idle runs the immediate work, and 2 seconds of looper time
		// later the last write is 1,0.
		activity.findViewById(R.id.shake_button_one).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new byte[] { 1, 20 }, shadowOf(gatt).getLatestWrittenBytes());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertArrayEquals(new byte[] { 1, 0 }, shadowOf(gatt).getLatestWrittenBytes());
		activity.findViewById(R.id.shake_button_high_voltage).performClick();
		// The high-voltage button's write is checked without idling, so it happens within the
		// click.
		assertArrayEquals(new byte[] { 2, 100 }, shadowOf(gatt).getLatestWrittenBytes());
		// Finding the device marks the user as an owner, on the server and in the app.
		AccountSteps.await(() -> Integer.valueOf(1).equals(HiApplcation.getInstance().getCurrentUser().gethFlag()));
		// Both the app's current user and the saved preference must hold the flag value 1.
		assertEquals(1, UserPrefs.getInstance(activity).getInt("user_hflag"));
	}

	@Test
	public void aLostLinkShowsUnconnectedAndButtonsWait() throws Exception {
		NewUser.register();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		HControlActivity activity = Robolectric.buildActivity(HControlActivity.class).setup().get();
		BluetoothGatt gatt = connect(activity);
		// After the link drops, the status text reverts and a button press only shows a toast.
		shadowOf(gatt).notifyDisconnection(ADDRESS);
		AccountSteps.await(() -> "设备已断开".equals(AccountSteps.toast()));
		assertEquals(activity.getString(R.string.h_status_unconnected),
				((TextView) activity.findViewById(R.id.control_status)).getText().toString());
		activity.findViewById(R.id.shake_button_two).performClick();
		assertEquals("尚未连接小H，请下拉扫描并连接小H", AccountSteps.toast());
	}

	@Test
	public void aDeviceThatNeverAnswersTimesOut() throws Exception {
		NewUser.register();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		HControlActivity activity = Robolectric.buildActivity(HControlActivity.class).setup().get();
		find(activity);
		// Found but never connected: 30 seconds of looper time reach the screen's timeout toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("连接超时", AccountSteps.toast());
	}

	@Test
	public void bluetoothOffAsksToSwitchItOn() throws Exception {
		NewUser.register();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		HControlActivity activity = Robolectric.buildActivity(HControlActivity.class).setup().get();
		// With the adapter off, the screen starts the system intent that asks to enable Bluetooth.
		AccountSteps.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
