package cn.lansatia.hichat.ble;

/**
 * Tells the paired device ("小H") apart in BLE scan results: it advertises the 16-bit service
 * UUID 0xFFE0 that BluetoothHelper talks to.
 */
public class BleDeviceFilter {

	/**
	 * 0xFFE0 as it stands in an advertisement, low byte first.
	 */
	private static final String SERVICE = "e0ff";

	/**
	 * scanRecord is the advertisement in lowercase hex (HexEncoder.toHex). Its structures are
	 * length, type, data; types 02 and 03 list 16-bit service UUIDs.
	 */
	public static boolean isTargetDevice(String scanRecord) {
		if (scanRecord == null) {
			return false;
		}
		int i = 0;
		while (i + 4 <= scanRecord.length()) {
			int length = Integer.parseInt(scanRecord.substring(i, i + 2), 16);
			if (length == 0 || i + 2 + length * 2 > scanRecord.length()) {
				return false;
			}
			String type = scanRecord.substring(i + 2, i + 4);
			if ("02".equals(type) || "03".equals(type)) {
				for (int j = i + 4; j + 4 <= i + 2 + length * 2; j += 4) {
					if (SERVICE.equals(scanRecord.substring(j, j + 4))) {
						return true;
					}
				}
			}
			i += 2 + length * 2;
		}
		return false;
	}
}
