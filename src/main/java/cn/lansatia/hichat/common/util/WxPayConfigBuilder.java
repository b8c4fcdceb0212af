package cn.lansatia.hichat.common.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.lansatia.hichat.HiApplcation;

/**
 * 微信支付配置：the app id registered with WeChat, read from the manifest's WX_APP_ID
 * meta-data like AppConfig reads its settings; "" when it is not set.
 */
public class WxPayConfigBuilder {

	public String getAppId() {
		try {
			ApplicationInfo info = HiApplcation.getInstance().getPackageManager()
					.getApplicationInfo(HiApplcation.getInstance().getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.getString("WX_APP_ID") != null) {
				return info.metaData.getString("WX_APP_ID");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
