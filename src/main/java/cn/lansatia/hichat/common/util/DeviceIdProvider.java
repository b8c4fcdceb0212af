package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备标识：the system's ANDROID_ID, or else a random id made once and kept in AppPrefs, so the
 * value stays the same for this install.
 */
public class DeviceIdProvider {

	private static final String KEY = "device_id";

	private final Context context;
	private String deviceId;

	public DeviceIdProvider(Context context) {
		this.context = context;
	}

	public String getDeviceId() {
		if (StringUtils.isEmpty(deviceId)) {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (StringUtils.isEmpty(id)) {
				AppPrefs prefs = AppPrefs.getInstance(context);
				id = prefs.getString(KEY);
				if (StringUtils.isEmpty(id)) {
					id = UUID.randomUUID().toString().replace("-", "");
					prefs.putString(KEY, id);
				}
			}
			deviceId = id;
		}
		return deviceId;
	}
}
